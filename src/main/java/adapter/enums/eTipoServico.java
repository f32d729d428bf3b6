/*
 * Eight constants with accented, human-readable descriptions that differ from their names, so a
 * lookup by label needs getDescricao, since valueOf only accepts names such as ALTERACAO_ENDERECO.
 */
package adapter.enums;

public enum eTipoServico {

    INSTALACAO("Instalação"),
    SUPORTE("Suporte"),
    RETIRADA("Retirada"),
    MIGRACAO("Migração"),
    ALTERACAO_ENDERECO("Alteração de endereço"),
    INTERNO("Interno"),
    SOLICITACAO_SERVICO("Solicitação de Serviço"),
    UPGRADE_DOWNGRADE("Upgrade e Downgrade");

    private final String descricao;

    eTipoServico(String descricao) {
        this.descricao = descricao;
    }

    public String getDescricao() {
        return descricao;
    }
}
