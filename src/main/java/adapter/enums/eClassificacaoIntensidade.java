/*
 * Five levels declared in ascending order from MUITO_BAIXA to MUITO_ALTA, so ordinal() follows
 * that scale; getDescricao returns each label.
 */
package adapter.enums;

public enum eClassificacaoIntensidade {
    MUITO_BAIXA("Muito baixa"),
    BAIXA("Baixa"),
    MEDIA("Média"),
    ALTA("Alta"),
    MUITO_ALTA("Muito alta");

    private final String descricao;

    eClassificacaoIntensidade(String descricao) {
        this.descricao = descricao;
    }

    public String getDescricao() {
        return descricao;
    }
}
