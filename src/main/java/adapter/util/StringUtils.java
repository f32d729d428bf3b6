/*
 * Static helpers for Brazilian-style text: money with a comma as decimal mark and dots for
 * grouping, dates as day/month/year, removal of characters other than plain letters and digits,
 * and joining strings with a separator. Every call reuses the shared static formatters.
 */
package adapter.util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;

public class StringUtils {

    private static final Locale BRAZIL = new Locale("pt", "BR");

    private static final SimpleDateFormat formatoDataHora = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
    private static final SimpleDateFormat formatoData = new SimpleDateFormat("dd/MM/yyyy");

    private static final DecimalFormatSymbols REAL = new DecimalFormatSymbols(BRAZIL);
    /**
     * Example: 1234567.5 formats as "1.234.567,50". The pattern always prints two decimals and at
     * least one integer digit, so 0.5 gives "0,50".
     */
    public static final DecimalFormat DINHEIRO_REAL = new DecimalFormat("###,###,##0.00", REAL);

    public static String mascaraDinheiro(double valor) {
        return DINHEIRO_REAL.format(valor);
    }

    @Deprecated
    public static String exibeDataFormatoBrasil(Date data_) {
        return (data_ != null ? formatoData.format(data_) : null);
    }

    @Deprecated
    public static String exibeDataHoraFormatoBrasil(Date data_) {
        return (data_ != null ? formatoDataHora.format(data_) : null);
    }

    @Deprecated
    public static String converteDataParaString(Date data) {
        if (data != null) {
            SimpleDateFormat f = new SimpleDateFormat("dd/MM/yyyy");
            return f.format(data);
        } else {
            // A null date gives the placeholder " --- " here, while the two methods above return
            // null.
            return " --- ";
        }
    }

    public static String removeCaracteresEspeciais(String texto) {
        if (texto != null) {
            // Spaces and accented letters go too: "São Paulo 1" becomes "SoPaulo1".
            return texto.replaceAll("[^A-Za-z0-9]", "");
        }
        return texto;
    }

    public static String removeAcentosECaracteresEspeciais(String texto) {
        // NFD splits an accented letter into its base letter and a combining mark. The ASCII
        // filter then drops the mark, and the last filter drops punctuation but keeps whitespace,
        // so "São Paulo!" becomes "Sao Paulo".
        return Normalizer.normalize(texto, Normalizer.Form.NFD)
                .replaceAll("[^\\p{ASCII}]", "")
                .replaceAll("[^A-Za-z0-9\\s]", "");
    }

    public static String implode(String separator, Collection<String> data) {

        String imp = "";
        for (String k : data) {
            imp += (k + separator);
        }

        // Cuts off the trailing separator: ("," , [a, b]) gives "a,b,", then "a,b". An empty
        // collection has none to cut and gives "".
        return data.isEmpty() ? imp : imp.substring(0, imp.length() - separator.length());
    }

}
