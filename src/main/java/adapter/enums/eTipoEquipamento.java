/*
 * Nine constants whose descriptions equal their names, so getDescricao matches name() and valueOf
 * accepts those descriptions directly.
 */
package adapter.enums;

public enum eTipoEquipamento {
    JUNIPER("JUNIPER"),
    NOKIA("NOKIA"),
    MIKROTIK("MIKROTIK"),
    HUAWEI("HUAWEI"),
    CISCO("CISCO"),
    FURUKAWA("FURUKAWA"),
    ZTE("ZTE"),
    DATACOM("DATACOM"),
    FIBERHOME("FIBERHOME");

    private final String descricao;

    eTipoEquipamento(String descricao) {
        this.descricao = descricao;
    }

    public String getDescricao() {
        return descricao;
    }
}
