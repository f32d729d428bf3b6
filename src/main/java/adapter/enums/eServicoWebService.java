/*
 * Five constants, each with an upper-case description from getDescricao that contains spaces or a
 * hyphen, so it differs from name().
 */
package adapter.enums;

public enum eServicoWebService {
    SMS_DIGITAL("SMS DIGITAL"),
    GRUPO_MIDIAS_DIGITAIS("GRUPO MIDIAS DIGITAIS"),
    PORTAL_TECH("PORTAL TECH SMS"),
    CIELO_LIO("CIELO LIO"),
    CIELO_E_COMMERCE("CIELO E-COMMERCE");

    private final String descricao;

    eServicoWebService(String descricao) {
        this.descricao = descricao;
    }

    public String getDescricao() {
        return descricao;
    }
}
