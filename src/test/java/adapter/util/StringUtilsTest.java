/*
 * Pins StringUtils formatting: money with dot-grouped thousands and a comma decimal, and removal
 * of non-alphanumerics, where accented letters and spaces vanish. It also pins accent stripping
 * that keeps spaces, implode giving an empty string for an empty list, and the placeholder for a
 * null date.
 */
package adapter.util;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class StringUtilsTest {

    @Test
    public void formataDinheiroETexto() {
        assertEquals("1.234.567,50", StringUtils.mascaraDinheiro(1234567.5));
        assertEquals("ConceioSo10", StringUtils.removeCaracteresEspeciais("Conceição São, 10!"));
        assertEquals("Conceicao Sao 10", StringUtils.removeAcentosECaracteresEspeciais("Conceição São 10!"));
        assertEquals("a,b", StringUtils.implode(",", Arrays.asList("a", "b")));
        assertEquals("", StringUtils.implode(",", Collections.<String>emptyList()));
        assertEquals(" --- ", StringUtils.converteDataParaString(null));
    }
}
