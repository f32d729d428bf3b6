/*
 * Tests ApiRequest against an in-process JDK HttpServer on a loopback port, started once per
 * class. Its handler echoes back the method, the X-Teste header and the Content-Type list, and it
 * stores the raw request body in a shared static field. The cases cover header sending and status
 * reporting, JSON bodies for POST and PUT, failures returned inside RetornoChamada instead of
 * thrown, and the timeout message.
 */
package adapter.apirequest;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.message.BasicHeader;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

public class ApiRequestTest {

	/**
	 * The accented characters make the byte comparison show that the body was sent as UTF-8.
	 */
	private static final String CORPO = "{\"nome\":\"João da Conceição\"}";

	private static HttpServer servidor;
	private static String url;
	/**
	 * Volatile because the server's handler thread writes it and the test thread reads it.
	 */
	private static volatile byte[] corpoRecebido;

	private final ApiRequest apiRequest = new ApiRequest();

	/** Answers with the method, the X-Teste header and the Content-Type it received; 404 under /ausente. */
	@BeforeClass
	public static void iniciaServidor() throws Exception {
		servidor = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		servidor.createContext("/", troca -> {
			ByteArrayOutputStream corpo = new ByteArrayOutputStream();
			try (InputStream entrada = troca.getRequestBody()) {
				byte[] buffer = new byte[1024];
				// Drains the whole request body before answering and stops when read no longer
				// returns a positive count.
				for (int lidos; (lidos = entrada.read(buffer)) > 0;) {
					corpo.write(buffer, 0, lidos);
				}
			}
			corpoRecebido = corpo.toByteArray();
			// get returns the header's value list, so Content-Type prints as "[application/json]",
			// or as "null" when it is absent.
			byte[] resposta = (troca.getRequestMethod() + " " + troca.getRequestHeaders().getFirst("X-Teste") + " "
					+ troca.getRequestHeaders().get("Content-Type")).getBytes(StandardCharsets.UTF_8);
			troca.sendResponseHeaders(troca.getRequestURI().getPath().equals("/ausente") ? 404 : 200, resposta.length);
			try (OutputStream saida = troca.getResponseBody()) {
				saida.write(resposta);
			}
		});
		servidor.start();
		url = "http://127.0.0.1:" + servidor.getAddress().getPort();
	}

	@AfterClass
	public static void paraServidor() {
		servidor.stop(0);
	}

	@Test
	public void getLevaCabecalhosETrazStatusERetorno() {
		RetornoChamada retorno = apiRequest.realizaRequisicao(eMetodoRequisicao.GET, url + "/",
				Collections.singletonList(new BasicHeader("X-Teste", "valor-1")), null, 5);

		assertTrue(retorno.isSucesso());
		assertEquals(200, retorno.getStatusCode());
		assertEquals("OK", retorno.getReasonPhrase());
		assertTrue(retorno.isPossuiConteudo());
		// The request sent no Content-Type, so the echoed list is "null".
		assertEquals("GET valor-1 null", retorno.getRetorno().get());

		RetornoChamada ausente = apiRequest.realizaRequisicao(eMetodoRequisicao.GET, url + "/ausente", null, null, 5);
		// A 404 still counts as success, so isSucesso reports that the call completed, not that
		// the status was 2xx.
		assertTrue(ausente.isSucesso());
		assertEquals(404, ausente.getStatusCode());
	}

	@Test
	public void postEPutEnviamJsonEmUtf8() {
		for (eMetodoRequisicao metodo : new eMetodoRequisicao[] { eMetodoRequisicao.POST, eMetodoRequisicao.PUT }) {
			// Cleared on each pass so the assertion sees only this method's body.
			corpoRecebido = null;
			RetornoChamada retorno = apiRequest.realizaRequisicao(metodo, url + "/", null, CORPO, 5);

			assertTrue(retorno.isSucesso());
			assertEquals(metodo + " null [application/json]", retorno.getRetorno().get());
			assertArrayEquals(CORPO.getBytes(StandardCharsets.UTF_8), corpoRecebido);
		}
	}

	@Test
	public void falhasVoltamComoResultado() throws Exception {
		RetornoChamada delete = apiRequest.realizaRequisicao(eMetodoRequisicao.DELETE, url + "/", null, null, 5);
		assertFalse(delete.isSucesso());
		// DELETE comes back unsuccessful, with error text that names the method.
		assertTrue(delete.getErro(), delete.getErro().contains("DELETE"));

		int portaLivre;
		// Binding and then closing leaves a port with no listener, so the GET is refused.
		try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			portaLivre = socket.getLocalPort();
		}
		RetornoChamada recusada = apiRequest.realizaRequisicao(eMetodoRequisicao.GET, "http://127.0.0.1:" + portaLivre + "/", null, null, 5);
		assertFalse(recusada.isSucesso());
		assertEquals("Não foi possível identificar o erro.", recusada.getMotivoErro());
	}

	@Test
	public void conexaoQueNaoCompletaDaTimeout() throws Exception {
		List<Socket> fila = new ArrayList<>();
		// A backlog of 1 with no accept call means queued connections soon stop completing.
		try (ServerSocket semAceite = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			// Fills the backlog of a socket that never accepts, so a further connect hangs.
			for (int i = 0; i < 10; i++) {
				Socket socket = new Socket();
				fila.add(socket);
				try {
					// Each attempt waits 300 for the connect. The first timeout means the queue is
					// full, and there are at most 10 tries.
					socket.connect(semAceite.getLocalSocketAddress(), 300);
				} catch (SocketTimeoutException cheia) {
					break;
				}
			}
			RetornoChamada retorno = apiRequest.realizaRequisicao(eMetodoRequisicao.GET,
					"http://127.0.0.1:" + semAceite.getLocalPort() + "/", null, null, 1);

			assertFalse(retorno.isSucesso());
			// A timeout argument of 1 shows up as "1s" in the message.
			assertEquals("Não foi possível completar a chamada, ela ultrapassou o tempo de: 1s.", retorno.getMotivoErro());
		} finally {
			// Closing in finally releases the queued sockets even when an assertion fails.
			for (Socket socket : fila) {
				socket.close();
			}
		}
	}
}
