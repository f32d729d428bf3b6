/*
 * Checks the Permissoes catalogue. Every code is two capital letters followed by two digits. Codes
 * and descriptions are each unique across constants, since HashSet.add returns false on a repeat.
 * Then every field of APROVAR_VAGAS is pinned.
 */
package adapter.permissoes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class PermissoesTest {

	@Test
	public void catalogoTemCodigosEDescricoesUnicosEValoresComoDeclarados() {
		Set<String> codigos = new HashSet<>();
		Set<String> descricoes = new HashSet<>();
		for (Permissoes permissao : Permissoes.values()) {
			assertTrue(permissao.getCodigo(), permissao.getCodigo().matches("[A-Z]{2}[0-9]{2}"));
			// The failure message names the repeated code, so a duplicate is easy to find.
			assertTrue("código repetido: " + permissao.getCodigo(), codigos.add(permissao.getCodigo()));
			assertTrue("descrição repetida: " + permissao.getDescricao(), descricoes.add(permissao.getDescricao()));
		}

		Permissoes aprovar = Permissoes.APROVAR_VAGAS;
		assertEquals("APROVAR VAGAS", aprovar.getDescricao());
		assertEquals("rh", aprovar.getModulo());
		assertEquals("CT03", aprovar.getCodigo());
		assertEquals("CONTRATACAO", aprovar.getGrupo());
		assertEquals("VAGA", aprovar.getSubgrupo());
		assertEquals("PROCEDIMENTO", aprovar.getSubgrupoInterno());
	}
}
