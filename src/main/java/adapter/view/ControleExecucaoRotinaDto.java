/*
 * Holds one routine-execution control record: when it was registered, its status, the user and
 * routine ids, a file name, and the parameters given to the run. It has no logic. The full
 * constructor and the setters store the values and references they get as they are, so the
 * parameter list is the caller's own list object.
 */
package adapter.view;

import adapter.enums.eStatusControle;

import java.util.Date;
import java.util.List;

public class ControleExecucaoRotinaDto {

    private Date dataCadastro;
    private eStatusControle status;
    private Long idUsuario;
    private String nomeArquivo;
    private Long idRotina;
    /**
     * Each entry gives one parameter's type, name and value as text.
     */
    private List<ParametroExecucaoRotinaDto> parametrosExecucaoRotina;

    /**
     * Leaves every field null until the setters fill it.
     */
    public ControleExecucaoRotinaDto() {}

    public ControleExecucaoRotinaDto(Date dataCadastro, eStatusControle status, Long idUsuario, String nomeArquivo, Long idRotina, List<ParametroExecucaoRotinaDto> parametrosExecucaoRotina) {
        this.dataCadastro = dataCadastro;
        this.status = status;
        this.idUsuario = idUsuario;
        this.nomeArquivo = nomeArquivo;
        this.idRotina = idRotina;
        this.parametrosExecucaoRotina = parametrosExecucaoRotina;
    }

    public Date getDataCadastro() {
        return dataCadastro;
    }

    public void setDataCadastro(Date dataCadastro) {
        this.dataCadastro = dataCadastro;
    }

    public eStatusControle getStatus() {
        return status;
    }

    public void setStatus(eStatusControle status) {
        this.status = status;
    }

    public Long getIdUsuario() {
        return idUsuario;
    }

    public void setIdUsuario(Long idUsuario) {
        this.idUsuario = idUsuario;
    }

    public String getNomeArquivo() {
        return nomeArquivo;
    }

    public void setNomeArquivo(String nomeArquivo) {
        this.nomeArquivo = nomeArquivo;
    }

    public List<ParametroExecucaoRotinaDto> getParametrosExecucaoRotina() {
        return parametrosExecucaoRotina;
    }

    public void setParametrosExecucaoRotina(List<ParametroExecucaoRotinaDto> parametrosExecucaoRotina) {
        this.parametrosExecucaoRotina = parametrosExecucaoRotina;
    }

    public Long getIdRotina() {
        return idRotina;
    }

    public void setIdRotina(Long idRotina) {
        this.idRotina = idRotina;
    }
}
