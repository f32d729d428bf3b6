/*
 * Holds one parameter of a routine execution: two enum keys, its type and its name, plus a value
 * kept as a String whatever the type. ControleExecucaoRotinaDto holds a list of these. It has only
 * getters and setters, with no validation.
 */
package adapter.view;

import adapter.enums.eNomeParametro;
import adapter.enums.eTipoParametro;

public class ParametroExecucaoRotinaDto {

    private eTipoParametro tipoParametro;
    private eNomeParametro nomeParametro;
    /**
     * Stored as text; nothing here converts it according to tipoParametro.
     */
    private String valorParametro;

    public ParametroExecucaoRotinaDto() {
    }

    public ParametroExecucaoRotinaDto(eTipoParametro tipoParametro, eNomeParametro nomeParametro, String valorParametro) {
        this.tipoParametro = tipoParametro;
        this.nomeParametro = nomeParametro;
        this.valorParametro = valorParametro;
    }

    public eTipoParametro getTipoParametro() {
        return tipoParametro;
    }

    public void setTipoParametro(eTipoParametro tipoParametro) {
        this.tipoParametro = tipoParametro;
    }

    public eNomeParametro getNomeParametro() {
        return nomeParametro;
    }

    public void setNomeParametro(eNomeParametro nomeParametro) {
        this.nomeParametro = nomeParametro;
    }

    public String getValorParametro() {
        return valorParametro;
    }

    public void setValorParametro(String valorParametro) {
        this.valorParametro = valorParametro;
    }
}
