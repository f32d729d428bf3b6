/*
 * Card brands, each with a display description, plus conversions to and from two string forms: the
 * description, matched ignoring case, and the shorter labels used by obtemBandeiraByCielo and
 * obtemBandeiraCielo. In both lookups, text that matches nothing falls back to MASTERCARD instead
 * of raising an error.
 */
package adapter.enums;

import java.util.Arrays;

public enum eBandeiraCartao {

    VISA("Visa"),
    MASTERCARD("Mastercard"),
    AMERICAN_EXPRESS("American Express"),
    ELO("Elo"),
    DISCOVER_NETWORK("Discover Network"),
    SODEXO("Sodexo"),
    BANESCARD("Banescard"),
    SOROCARD("Sorocard"),
    HIPERCARD("Hipercard"),
    JCB("JCB"),
    AURA("Aura"),
    CABAL("Cabal"),
    AGIPLAN("Agiplan"),
    /**
     * AMEX and AMERICAN_EXPRESS are distinct constants: obtemBandeira("Amex") gives AMEX, while
     * obtemBandeiraByCielo("Amex") gives AMERICAN_EXPRESS.
     */
    AMEX("Amex"),
    CREDZ("Credz"),
    SOROCRED("Sorocred"),
    DINNERS("Dinners"),
    CREDSYSTEM("Credsystem");

    private final String descricao;

    eBandeiraCartao(String descricao) {
        this.descricao = descricao;
    }

    public String getDescricao() {
        return descricao;
    }

    public static eBandeiraCartao obtemBandeira(String bandeira) {
        // No two descriptions are equal ignoring case, so findAny picks the single match, e.g.
        // "visa" gives VISA; null or unknown text gives MASTERCARD.
        return Arrays.stream(values()).filter(bandeiraCartaoTemp -> bandeiraCartaoTemp.descricao.equalsIgnoreCase(bandeira)).findAny().orElse(MASTERCARD);
    }

    public static eBandeiraCartao obtemBandeiraByCielo(String bandeiraCartao) {
        // Matching is case-sensitive, so "master" falls through to MASTERCARD; a null argument
        // throws NullPointerException.
        switch (bandeiraCartao) {
            case "Master":
                return MASTERCARD;

            case "Visa":
                return VISA;

            case "Amex":
                return AMERICAN_EXPRESS;

            case "Elo":
                return ELO;

            case "Discover":
                return DISCOVER_NETWORK;

            case "Hipercard":
                return HIPERCARD;

            case "JCB":
                return JCB;

            case "Aura":
                return AURA;

            default:
                return MASTERCARD;
        }

    }

    public static String obtemBandeiraCielo(eBandeiraCartao bandeiraCartao){
        // Only eight constants have a label; the rest, e.g. SODEXO, give "NAO_POSSUI", which
        // obtemBandeiraByCielo maps back to MASTERCARD.
        switch (bandeiraCartao) {
            case MASTERCARD:
                return "Master";
            case VISA:
                return "Visa";
            case AMERICAN_EXPRESS:
                return "Amex";
            case ELO:
                return "Elo";
            case DISCOVER_NETWORK:
                return "Discover";
            case HIPERCARD:
                return "Hipercard";
            case JCB:
                return "JCB";
            case AURA:
                return "Aura";
            default:
                return "NAO_POSSUI";
        }
    }


}
