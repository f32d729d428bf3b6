/*
 * Four constants, each carrying a fixed display description from getDescricao; the SERVICOS
 * description keeps its accent.
 */
package adapter.enums;

public enum eClassificacaoEmpresa {
    FINANCEIRA("Financeira"),
    PROVEDOR("Provedor"),
    SERVICOS("Serviços"),
    OUTROS("Outros");

    private final String descricao;

    eClassificacaoEmpresa(String descricao) {
        this.descricao = descricao;
    }

    public String getDescricao() {
        return descricao;
    }
}
