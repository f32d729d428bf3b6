/*
 * Tests ePalavraChaveEmail. Arguments replace the markers in the order MODELO lists them, and null
 * or missing arguments leave their markers as written. Values holding "$" or backslashes go in
 * literally. getList mirrors values() entry by entry.
 */
package adapter.email;

import static org.junit.Assert.assertEquals;

import java.util.List;
import java.util.Map;

import org.junit.Test;

public class ePalavraChaveEmailTest {

	private static final String MODELO = "$nome$|$codigoDeBarras$|$numeroOS$|$endereco$|$enderecoContrato$|$nomePlano$|$vencimento$|$valor$|$numeroBoleto$|$velocidade$";

	@Test
	public void preencheOsMarcadoresComValoresLiterais() {
		// numeroOS is null and velocidade has no argument, so those two markers stay unchanged.
		assertEquals("Ana|123|$numeroOS$|Rua A \\ B|Rua C|Fibra 500|10/01/2027|R$ 10,00|999|$velocidade$",
				ePalavraChaveEmail.formatarValuesMensagemEmail(MODELO, "Ana", "123", null, "Rua A \\ B", "Rua C",
						"Fibra 500", "10/01/2027", "R$ 10,00", "999"));

		// With only seven arguments, $valor$ and the markers after it stay.
		assertEquals("R$ Ana|123|7|Rua \\1|Rua C|Fibra 500|10/01/2027|$valor$|$numeroBoleto$|$velocidade$",
				ePalavraChaveEmail.formatarValuesMensagemEmail(MODELO, "R$ Ana", "123", "7", "Rua \\1", "Rua C",
						"Fibra 500", "10/01/2027"));
	}

	@Test
	public void listaOsMarcadoresNaOrdemDeclarada() {
		List<Map<String, Object>> lista = ePalavraChaveEmail.getList();
		ePalavraChaveEmail[] marcadores = ePalavraChaveEmail.values();

		assertEquals(marcadores.length, lista.size());
		for (int i = 0; i < marcadores.length; i++) {
			assertEquals(marcadores[i], lista.get(i).get("chave"));
			assertEquals(marcadores[i].getDescricao(), lista.get(i).get("descricao"));
			assertEquals(marcadores[i].getValor(), lista.get(i).get("valor"));
		}
		// The "valor" entry holds the marker as a regex, with its dollar signs escaped.
		assertEquals("\\$nome\\$", lista.get(0).get("valor"));
	}
}
