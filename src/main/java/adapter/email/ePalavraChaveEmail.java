/*
 * Defines the placeholders that e-mail templates may contain and fills them with customer data.
 * Each constant carries a description and a regex that matches its placeholder text. getList
 * exposes the constants for listing. Both formatarValuesMensagemEmail overloads run replaceAll on
 * the message once for each non-null argument, in a fixed order.
 */
package adapter.email;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

public enum ePalavraChaveEmail {
	/**
	 * The second value is a regex, so its dollar signs are escaped. The text it matches is, for
	 * example, $nome$, and matching is case-sensitive.
	 */
	$NOME$("Nome do cliente","\\$nome\\$"),
	$CODIGO_BARRAS$("Código de barras da fatura","\\$codigoDeBarras\\$"),
	$NUMERO_OS$("Número do protocolo de atendimento","\\$numeroOS\\$"),
	$ENDERECO$("Endereço do cliente","\\$endereco\\$"),
	$ENDERECO_CONTRATO$("Endereço do cliente vinculado ao contrato","\\$enderecoContrato\\$"),
	$NOME_PLANO$("Descrição do plano","\\$nomePlano\\$"),
	$VENCIMENTO$("Data de vencimento da fatura","\\$vencimento\\$"),
	$VELOCIDADE$("Data de vencimento da fatura","\\$velocidade\\$"),
	$SVAS$("Nomes dos SVAS","\\$svas\\$"),
	$USERNAME$("Usuario da central do cliente","\\$username\\$"),
	$PASSWORD$("Senha da central do cliente","\\$password\\$"),
	$VALOR$("Valor da fatura","\\$valor\\$"),
	$NUMERO_BOLETO$("Numero do boleto da fatura","\\$numeroBoleto\\$"),
	;
	private String descricao;
	private String valor;
	ePalavraChaveEmail(String descricao,String valor){
		this.descricao = descricao;
		this.valor = valor;
	}
	
	public String getDescricao() {
		return descricao;
	}
	
	public String getValor() {
		return valor;
	}
	
	/**
	 * Builds one map per constant in declaration order. chave holds the enum constant itself, and
	 * valor holds the escaped regex rather than the plain placeholder.
	 */
	public static List<Map<String, Object>> getList() {
		List<Map<String, Object>> mapList = new ArrayList<Map<String, Object>>();
		for(ePalavraChaveEmail e : values()) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("chave", e);
			map.put("descricao", e.descricao);
			map.put("valor", e.valor);
			mapList.add(map);
		}
		
		return mapList;
	}
	
	/**
	 * A null argument leaves its placeholder in the text, and only these nine placeholders are
	 * substituted. Because the replacements run in sequence, a value that contains a placeholder
	 * handled later, such as a name holding $vencimento$, is itself replaced.
	 */
	public static String formatarValuesMensagemEmail(String mensagem, String nome,String codigoDeBarras,String numeroOS, String endereco,String enderecoContrato,String nomePlano,String vencimento,String valor,String numeroBoleto) {

		if(nome != null) {
			// quoteReplacement keeps $ and \ in the data literal. Without it, a value such as R$ 5
			// would be read as a group reference and replaceAll would throw.
			mensagem = mensagem.replaceAll($NOME$.getValor(), Matcher.quoteReplacement(nome));
		}
		
		if(codigoDeBarras != null) {
			mensagem = mensagem.replaceAll($CODIGO_BARRAS$.getValor(), Matcher.quoteReplacement(codigoDeBarras));
		}
		
		if(numeroOS != null) {
			mensagem = mensagem.replaceAll($NUMERO_OS$.getValor(), Matcher.quoteReplacement(numeroOS));
		}
		
		if(endereco != null) {
			// The closing \$ in the pattern stops $endereco$ from matching inside
			// $enderecoContrato$, so these two replacements can run in either order.
			mensagem = mensagem.replaceAll($ENDERECO$.getValor(), Matcher.quoteReplacement(endereco));
		}
		
		if(enderecoContrato != null) {
			mensagem = mensagem.replaceAll($ENDERECO_CONTRATO$.getValor(), Matcher.quoteReplacement(enderecoContrato));
		}
		
		if(nomePlano != null) {
			mensagem = mensagem.replaceAll($NOME_PLANO$.getValor(), Matcher.quoteReplacement(nomePlano));
		}
		
		if(vencimento != null) {
			mensagem = mensagem.replaceAll($VENCIMENTO$.getValor(), Matcher.quoteReplacement(vencimento));
		}
		
		if(valor != null) {
			mensagem = mensagem.replaceAll($VALOR$.getValor(), Matcher.quoteReplacement(valor));
		}
		
		if(numeroBoleto != null) {
			mensagem = mensagem.replaceAll($NUMERO_BOLETO$.getValor(), Matcher.quoteReplacement(numeroBoleto));
		}
		
		return mensagem;
	}
	
	/**
	 * Performs the same substitutions as the longer overload except valor and numeroBoleto, whose
	 * placeholders stay untouched. mensagem must be non-null unless every value is null, because
	 * replaceAll is called on it.
	 */
	public static String formatarValuesMensagemEmail(String mensagem, String nome,String codigoDeBarras,String numeroOS, String endereco,String enderecoContrato,String nomePlano,String vencimento) {

		if(nome != null) {
			mensagem = mensagem.replaceAll($NOME$.getValor(), Matcher.quoteReplacement(nome));
		}
		
		if(codigoDeBarras != null) {
			mensagem = mensagem.replaceAll($CODIGO_BARRAS$.getValor(), Matcher.quoteReplacement(codigoDeBarras));
		}
		
		if(numeroOS != null) {
			mensagem = mensagem.replaceAll($NUMERO_OS$.getValor(), Matcher.quoteReplacement(numeroOS));
		}
		
		if(endereco != null) {
			mensagem = mensagem.replaceAll($ENDERECO$.getValor(), Matcher.quoteReplacement(endereco));
		}
		
		if(enderecoContrato != null) {
			mensagem = mensagem.replaceAll($ENDERECO_CONTRATO$.getValor(), Matcher.quoteReplacement(enderecoContrato));
		}
		
		if(nomePlano != null) {
			mensagem = mensagem.replaceAll($NOME_PLANO$.getValor(), Matcher.quoteReplacement(nomePlano));
		}
		
		if(vencimento != null) {
			mensagem = mensagem.replaceAll($VENCIMENTO$.getValor(), Matcher.quoteReplacement(vencimento));
		}
		
		return mensagem;
	}
}
