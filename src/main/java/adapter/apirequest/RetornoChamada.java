/*
 * Mutable result of one ApiRequest call, holding the HTTP outcome, body, error texts and duration,
 * filled through its setters.
 */
package adapter.apirequest;

import java.util.Optional;

public class RetornoChamada {
	private boolean sucesso;
	/**
	 * Stays 0 when the call fails before any response arrives.
	 */
	private int statusCode;
	private String reasonPhrase;
	/**
	 * Starts empty so getRetorno does not return null; it holds text only after setRetorno runs.
	 */
	private Optional<String> retorno =  Optional.empty();
	private String motivoErro;
	private String erro;
	private boolean possuiConteudo;
	/**
	 * Whole seconds, truncated, as computed in ApiRequest.
	 */
	private long tempoResposta;
	
	public RetornoChamada() {}
	public boolean isSucesso() {
		return sucesso;
	}
	public void setSucesso(boolean sucesso) {
		this.sucesso = sucesso;
	}
	public int getStatusCode() {
		return statusCode;
	}
	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}
	public Optional<String> getRetorno() {
		return retorno;
	}
	public void setRetorno(String retorno) {
		// Optional.of rejects null, so a null argument throws NullPointerException.
		this.retorno = Optional.of(retorno);
	}
	public String getReasonPhrase() {
		return reasonPhrase;
	}
	public void setReasonPhrase(String reasonPhrase) {
		this.reasonPhrase = reasonPhrase;
	}
	
	public String getMotivoErro() {
		return motivoErro;
	}
	public void setMotivoErro(String motivoErro) {
		this.motivoErro = motivoErro;
	}
	public String getErro() {
		return erro;
	}
	public void setErro(String erro) {
		this.erro = erro;
	}
	public boolean isPossuiConteudo() {
		return possuiConteudo;
	}
	public void setPossuiConteudo(boolean possuiConteudo) {
		this.possuiConteudo = possuiConteudo;
	}
	public long getTempoResposta() {
		return tempoResposta;
	}
	public void setTempoResposta(long tempoResposta) {
		this.tempoResposta = tempoResposta;
	}
	
	
	
}
