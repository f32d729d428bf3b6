/*
 * Tests TelnetService against a peer thread that accepts one connection on a loopback port, set up
 * anew for each test. The bytes the peer receives go into a buffer the test reads after joining
 * the thread. @After disconnects the client, closes the server socket and joins the peer, so each
 * test starts clean. The cases cover refused connections, reads up to a prompt, double Enter with
 * pending text, timeout-bounded reads, a peer-closed connection and the read-timeout error.
 */
package adapter.telnet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import adapter.exceptions.AdapterErrorException;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class TelnetServiceTest {

    private static final String PROMPT = "OLT#";

    private ServerSocket servidor;
    private Thread par;
    /**
     * StringBuffer is synchronized, since the peer thread appends while the test thread reads.
     */
    private final StringBuffer recebido = new StringBuffer();
    private TelnetService telnet;

    /**
     * A telnet peer that sends the prompt, then answers each line with "ok: LINE" and the prompt
     * again, and records what it received, the telnet option bytes left out. On "exit" it says
     * "bye" and closes the connection.
     */
    @Before
    public void iniciaPar() throws Exception {
        servidor = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        par = new Thread(() -> {
            try (Socket conexao = servidor.accept()) {
                InputStream entrada = conexao.getInputStream();
                OutputStream saida = conexao.getOutputStream();
                saida.write(PROMPT.getBytes(StandardCharsets.US_ASCII));
                StringBuilder linha = new StringBuilder();
                for (int b; (b = entrada.read()) >= 0;) {
                    // 255 is the telnet IAC byte. It and the next two bytes, a three-byte option
                    // command, are skipped and not recorded.
                    if (b == 255) {
                        entrada.read();
                        entrada.read();
                        continue;
                    }
                    recebido.append((char) b);
                    // Only a newline ends a line. The carriage return stays in linha until trim
                    // removes it.
                    if (b != '\n') {
                        linha.append((char) b);
                        continue;
                    }
                    if (linha.toString().trim().equals("exit")) {
                        saida.write("bye\r\n".getBytes(StandardCharsets.US_ASCII));
                        break;
                    }
                    saida.write(("ok: " + linha.toString().trim() + "\r\n" + PROMPT).getBytes(StandardCharsets.US_ASCII));
                    linha.setLength(0);
                }
            } catch (Exception fechado) {
                // The test closed the connection or the server.
            }
        });
        par.start();
    }

    @After
    public void paraPar() throws Exception {
        if (telnet != null)
            telnet.disconnect();
        servidor.close();
        // The join is bounded, so a stuck peer delays teardown by at most two seconds.
        par.join(2000);
    }

    private TelnetService conecta(TelnetService novo) {
        telnet = novo;
        telnet.connect("127.0.0.1", servidor.getLocalPort());
        assertTrue(telnet.isConnected());
        return telnet;
    }

    @Test
    public void conexaoRecusadaSoDeixaDesconectado() throws Exception {
        int portaLivre;
        try (ServerSocket livre = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            portaLivre = livre.getLocalPort();
        }
        telnet = new TelnetService(1000);
        telnet.connect("127.0.0.1", portaLivre);
        // A refused connection does not throw here; it only leaves the client disconnected.
        assertFalse(telnet.isConnected());
    }

    @Test
    public void sendCommandLeAteOPrompt() {
        assertEquals(PROMPT, conecta(new TelnetService()).readUntil(PROMPT));
        assertEquals("ok: display version\r\n" + PROMPT, telnet.sendCommand("display version", PROMPT));
        telnet.disconnect();
        assertFalse(telnet.isConnected());
    }

    @Test
    public void sendCommandCLIEnviaEnterDuploETextoPendente() throws Exception {
        conecta(new TelnetService()).readUntil(PROMPT);
        // The peer records "config\r\n\r\ny": the command and CRLF, an extra CRLF for the true
        // flag, then "y" with no line end. The peer never answers the unterminated "y".
        assertEquals("ok: config\r\n" + PROMPT, telnet.sendCommandCLI("config", PROMPT, true, "y"));
        // The extra empty line gets its own "ok: " reply and a prompt.
        assertEquals("ok: \r\n" + PROMPT, telnet.readUntil(PROMPT));
        telnet.disconnect();
        // Waiting for the peer to end after disconnect makes recebido complete before it is
        // checked.
        par.join(2000);
        assertEquals("config\r\n\r\ny", recebido.toString());
    }

    @Test
    public void untilTimeoutLeTudoAteOTempoLimite() {
        conecta(new TelnetService()).alterarTimeout(500);
        // The first prompt was never read, so the timed read returns it along with the reply.
        assertEquals(PROMPT + "ok: show\r\n" + PROMPT, telnet.sendCommandUntilTimeout("show"));
    }

    @Test(timeout = 5000)
    public void conexaoFechadaPeloParEncerraALeitura() {
        conecta(new TelnetService()).readUntil(PROMPT);
        assertEquals("bye\r\n", telnet.sendCommandUntilTimeout("exit"));
        // Once the peer has closed, readUntil returns null instead of waiting.
        assertNull(telnet.readUntil(PROMPT));
    }

    @Test(expected = AdapterErrorException.class, timeout = 5000)
    public void readUntilDeTextoQueNaoVemEstouraOTempo() {
        // The 300 timeout expires before this text arrives, so AdapterErrorException is thrown.
        // The 5000 test timeout catches a hang.
        conecta(new TelnetService(300)).readUntil("nunca vem");
    }
}
