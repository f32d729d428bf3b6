/*
 * Sends one HTTP GET, POST or PUT with Apache HttpClient and returns a RetornoChamada holding the
 * status, reason phrase, body text, error texts and elapsed time, rather than throwing.
 * realizaRequisicao picks a private helper by method. Each helper builds its own client through
 * configuraTimeout, runs the call in try-with-resources so the client and response are closed, and
 * fills the shared result object. Exceptions from the helpers become a failed result, and the
 * finally block records the duration.
 */
package adapter.apirequest;

import adapter.exceptions.AdapterErrorException;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDateTime;
import java.util.List;

import javax.ejb.Stateless;

import org.apache.http.HttpEntity;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.message.BasicHeader;
import org.apache.http.util.EntityUtils;

@Stateless
public class ApiRequest {
	/**
	 * A null timeout means 15 seconds. The value is multiplied by 1000 because RequestConfig takes
	 * milliseconds, so 10 gives 10000 ms for each of the three limits.
	 */
	private RequestConfig configuraTimeout(Integer timeout) {
		int timeoutFinal = timeout != null ? timeout : 15;
		return RequestConfig.custom().setConnectionRequestTimeout(timeoutFinal * 1000) /// Tempo limite para solicitar uma conexão do gerenciador de conexões
				.setConnectTimeout(timeoutFinal * 1000) /// Tempo limite para estabelecer a conexão
				.setSocketTimeout(timeoutFinal * 1000) /// Tempo limite para aguardar dados ou, em outras palavras,
														/// tempo limite de inatividade entre dois pacotes de dados
				.build();
	}

	/**
	 * sucesso becomes true whenever any HTTP response arrives, including 4xx and 5xx, so callers
	 * must also check getStatusCode.
	 */
	public RetornoChamada realizaRequisicao(eMetodoRequisicao metodoRequisicao, String url,
			List<BasicHeader> basicHeaders, String body, Integer timeout) {

		RetornoChamada retornoChamada = new RetornoChamada();
		LocalDateTime antesReq = LocalDateTime.now();
		try {
			// A null metodoRequisicao makes this switch throw NullPointerException, which the
			// generic catch turns into a failed result.
			switch (metodoRequisicao) {
			case GET:
				requisicaoGET(retornoChamada,url,basicHeaders,timeout);
				break;
			case POST:
				requisicaoPOST(retornoChamada,url,basicHeaders,body,timeout);
				break;
			case PUT:
				requisicaoPUT(retornoChamada,url,basicHeaders,body,timeout);
				break;
			// DELETE and PATH exist in eMetodoRequisicao but end up in this branch.
			default:

				throw new AdapterErrorException(String.format("Não e possui implentação disponivel para o tipo de requisição: %s.", metodoRequisicao));
			}

		} catch (ConnectTimeoutException timeoutException) {
			
			 // This catch must stay before the generic one, because ConnectTimeoutException is an
			 // IOException and the reverse order would not compile. It covers connection setup
			 // only: a read timeout raises SocketTimeoutException, which gets the generic message.
			 timeoutException.printStackTrace(); 
			 // Repeats the 15-second default so the message names the limit that was actually
			 // applied.
			 retornoChamada.setMotivoErro(String.format("Não foi possível completar a chamada, ela ultrapassou o tempo de: %ss.",timeout != null ? timeout : 15));
			 retornoChamada.setErro(timeoutException.getMessage());
			 retornoChamada.setSucesso(false);
			
			return retornoChamada;
		} catch (Exception e) {
			
			e.printStackTrace();
			retornoChamada.setMotivoErro("Não foi possível identificar o erro.");
			retornoChamada.setErro(e.getMessage());
			retornoChamada.setSucesso(false);
			 
			
			return retornoChamada;
		}
		finally {
			// Runs on every return, including the early ones in the catches, and the same object
			// is returned each time. getSeconds truncates, so 2.7 s is stored as 2.
			LocalDateTime depoisReq = LocalDateTime.now();
			retornoChamada.setTempoResposta(Duration.between(antesReq, depoisReq).getSeconds());
		}

		return retornoChamada;
	}
	
	private void requisicaoGET(RetornoChamada retornoChamada, String url,List<BasicHeader> basicHeaders, Integer timeout) throws IOException{
		HttpGet request = new HttpGet(url);
		
		// Headers are copied only when the list is non-null and non-empty.
		if (basicHeaders != null && basicHeaders.size() > 0) {
			basicHeaders.forEach(request::addHeader);
		}
		
		try (CloseableHttpClient httpClient = HttpClientBuilder.create().setDefaultRequestConfig(configuraTimeout(timeout)).build();
				CloseableHttpResponse response = httpClient.execute(request)) {

			 retornoChamada.setStatusCode(response.getStatusLine().getStatusCode());
			 retornoChamada.setReasonPhrase(response.getStatusLine().getReasonPhrase());
			
			 HttpEntity entity = response.getEntity();
			 if (entity != null) 
			 {
				 // Reads the whole body into memory and decodes it with the charset from the
				 // response's Content-Type, or the library default when that header gives none.
				 retornoChamada.setRetorno(EntityUtils.toString(entity));
				 retornoChamada.setPossuiConteudo(true);
			 }else {
				 retornoChamada.setPossuiConteudo(false);
			 }
			 retornoChamada.setSucesso(true);
		}
	}

	private void requisicaoPOST(RetornoChamada retornoChamada, String url,List<BasicHeader> basicHeaders, String body, Integer timeout) throws IOException{
		
	      HttpPost request = new HttpPost(url);
	      // A null body throws here, before any connection. The text is encoded as UTF-8.
	      request.setEntity(new StringEntity(body, StandardCharsets.UTF_8));

	      if (basicHeaders != null) {
				basicHeaders.forEach(request::addHeader);
			}
	      // Added after the caller's headers with addHeader, which appends, so a Content-Type
	      // supplied by the caller is sent twice rather than replaced.
	      request.addHeader(new BasicHeader("Content-Type","application/json"));
	      

	      try (CloseableHttpClient httpClient = HttpClientBuilder.create().setDefaultRequestConfig(configuraTimeout(timeout)).build();
					CloseableHttpResponse response = httpClient.execute(request)) {
	    	  
	    	  retornoChamada.setStatusCode(response.getStatusLine().getStatusCode());
				retornoChamada.setReasonPhrase(response.getStatusLine().getReasonPhrase());
				 
				HttpEntity entity = response.getEntity();
	    	
	    	  if(entity != null)
	    	  {
	    		  retornoChamada.setRetorno(EntityUtils.toString(entity));
	    		  retornoChamada.setPossuiConteudo(true);
	    	  }else {
	    		 retornoChamada.setPossuiConteudo(false);
	    	  }
	    	  retornoChamada.setSucesso(true);
	    	  
	    	}       
	}
	
	private void requisicaoPUT(RetornoChamada retornoChamada, String url,List<BasicHeader> basicHeaders, String body, Integer timeout) throws IOException{
		
	      HttpPut request = new HttpPut(url);
	      // Same UTF-8 encoding and null-body rule as the POST helper; a null body ends as a
	      // failed result through the generic catch.
	      request.setEntity(new StringEntity(body, StandardCharsets.UTF_8));

	      if (basicHeaders != null) {
				basicHeaders.forEach(request::addHeader);
			}
	      request.addHeader(new BasicHeader("Content-Type","application/json"));

	      try (CloseableHttpClient httpClient = HttpClientBuilder.create().setDefaultRequestConfig(configuraTimeout(timeout)).build();
					CloseableHttpResponse response = httpClient.execute(request)) {

	    	  retornoChamada.setStatusCode(response.getStatusLine().getStatusCode());
				retornoChamada.setReasonPhrase(response.getStatusLine().getReasonPhrase());
				 
				HttpEntity entity = response.getEntity();
	    	  if(entity != null)
	    	  {
	    		  retornoChamada.setRetorno(EntityUtils.toString(entity));
	    		  retornoChamada.setPossuiConteudo(true);
	    	  }else {
	    		 retornoChamada.setPossuiConteudo(false);
	    	  }
	    	  retornoChamada.setSucesso(true);
	      }
	}
}
