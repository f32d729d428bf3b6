/*
 * Eight constants whose descriptions repeat their names character for character, so getDescricao
 * equals name() for each; renaming a constant without its description, AVISSO_IMPRESSAO_MASSA
 * included, breaks that equality.
 */
package adapter.enums;

public enum eTipoEnvio {
    CADASTRO_CLIENTE("CADASTRO_CLIENTE"),
    ATENDIMENTO("ATENDIMENTO"),
    MARKETING("MARKETING"),
    RECUPERACAO_SENHA("RECUPERACAO_SENHA"),
    AREA_ASSINANTE("AREA_ASSINANTE"),
    AVISSO_IMPRESSAO_MASSA("AVISSO_IMPRESSAO_MASSA"),
    ENVIO_LINHA_DIGITAVEL_SMS("ENVIO_LINHA_DIGITAVEL_SMS"),
    REGRAS_MUDANCA_TITULARIDADE("REGRAS_MUDANCA_TITULARIDADE");

    private final String descricao;

    eTipoEnvio(String descricao) {
        this.descricao = descricao;
    }

    public String getDescricao() {
        return descricao;
    }
}
