/*
 * Three constants, IPV4, IPV6 and PERSONALIZADO, whose descriptions match their names exactly.
 */
package adapter.enums;

public enum eTipoIP {
    IPV4("IPV4"),
    IPV6("IPV6"),
    PERSONALIZADO("PERSONALIZADO");

    private final String descricao;

    eTipoIP(String descricao) {
        this.descricao = descricao;
    }

    public String getDescricao() {
        return descricao;
    }
}
