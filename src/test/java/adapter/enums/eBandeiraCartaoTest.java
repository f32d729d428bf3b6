/*
 * Tests eBandeiraCartao lookups. obtemBandeira ignores case and falls back to MASTERCARD for an
 * unknown name. Each Cielo name converts to a constant and back unchanged.
 */
package adapter.enums;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class eBandeiraCartaoTest {

    private static final String[] NOMES_CIELO = {"Master", "Visa", "Amex", "Elo", "Discover", "Hipercard", "JCB", "Aura"};

    @Test
    public void obtemBandeiraIgnoraCaixaEUsaMastercardSeDesconhecida() {
        assertEquals(eBandeiraCartao.AMERICAN_EXPRESS, eBandeiraCartao.obtemBandeira("american EXPRESS"));
        assertEquals(eBandeiraCartao.MASTERCARD, eBandeiraCartao.obtemBandeira("Desconhecida"));
    }

    @Test
    public void converteNomesDaCieloNosDoisSentidos() {
        for (String nome : NOMES_CIELO) {
            assertEquals(nome, eBandeiraCartao.obtemBandeiraCielo(eBandeiraCartao.obtemBandeiraByCielo(nome)));
        }
        assertEquals(eBandeiraCartao.DISCOVER_NETWORK, eBandeiraCartao.obtemBandeiraByCielo("Discover"));
        // AMEX has no Cielo name and comes back as "NAO_POSSUI".
        assertEquals("NAO_POSSUI", eBandeiraCartao.obtemBandeiraCielo(eBandeiraCartao.AMEX));
    }
}
