/*
 * Four constants whose descriptions equal their names exactly, so getDescricao and name() return
 * the same text.
 */
package adapter.enums;

public enum eTipoEndereco {
    PADRAO("PADRAO"),
    COBRANCA("COBRANCA"),
    INSTALACAO("INSTALACAO"),
    FISCAL("FISCAL");

    private final String descricao;

    eTipoEndereco(String descricao) {
        this.descricao = descricao;
    }

    public String getDescricao() {
        return descricao;
    }
}
