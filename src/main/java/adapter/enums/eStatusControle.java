/*
 * Seven constants, each with a display description; the enum defines no transitions between them,
 * only declaration order.
 */
package adapter.enums;

public enum eStatusControle {
    NOVO("Novo"),
    AGUARDANDO("Aguardando"),
    EM_EXECUCAO("Em execução"),
    FINALIZADO("Finalizado"),
    ABORTADO("Abortado"),
    ERRO("Erro"),
    CANCELADO("Cancelado");

    private final String descricao;

    eStatusControle(String descricao) {
        this.descricao = descricao;
    }

    public String getDescricao() {
        return descricao;
    }
}
