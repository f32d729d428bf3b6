/*
 * Tests SSHService against an embedded Apache SSHD server on a loopback port, started once per
 * class. The server accepts a password login for operador/senha and a public-key login for a key
 * pair generated into a temporary folder. It runs exec commands as local processes, serves a
 * scripted shell, and serves SFTP rooted at a temporary directory. Each test keeps its service in
 * the ssh field so the @After hook can close its session.
 */
package adapter.ssh;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import adapter.exceptions.AdapterErrorException;

import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.KeyPair;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.server.Environment;
import org.apache.sshd.server.ExitCallback;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.channel.ChannelSession;
import org.apache.sshd.server.command.Command;
import org.apache.sshd.server.config.keys.AuthorizedKeysAuthenticator;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.server.shell.ProcessShellCommandFactory;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SSHServiceTest {

    private static final String PROMPT = "equipamento> ";

    @ClassRule
    public static final TemporaryFolder PASTA = new TemporaryFolder();

    private static SshServer servidor;
    private static File remoto;
    private static String chavePrivada;

    private SSHService ssh;

    @BeforeClass
    public static void iniciaServidor() throws Exception {
        KeyPair chave = KeyPair.genKeyPair(new JSch(), KeyPair.RSA, 2048);
        chavePrivada = new File(PASTA.getRoot(), "id_rsa").getPath();
        // The private key is encrypted with "frase". SSHUserInfo returns its password as the
        // passphrase, so a user whose password is "frase" can unlock it.
        chave.writePrivateKey(chavePrivada, "frase".getBytes(StandardCharsets.UTF_8));
        chave.writePublicKey(chavePrivada + ".pub", "teste");
        remoto = PASTA.newFolder("remoto");

        servidor = SshServer.setUpDefaultServer();
        servidor.setHost("127.0.0.1");
        servidor.setPort(0);
        servidor.setKeyPairProvider(new SimpleGeneratorHostKeyProvider());
        servidor.setPasswordAuthenticator((usuario, senha, sessao) -> "operador".equals(usuario) && "senha".equals(senha));
        servidor.setPublickeyAuthenticator(new AuthorizedKeysAuthenticator(new File(chavePrivada + ".pub").toPath()));
        servidor.setCommandFactory(new ProcessShellCommandFactory());
        servidor.setShellFactory(canal -> new ShellDeTeste());
        servidor.setSubsystemFactories(Collections.singletonList(new SftpSubsystemFactory()));
        // SFTP paths such as "/backup.txt" resolve inside remoto.
        servidor.setFileSystemFactory(new VirtualFileSystemFactory(remoto.toPath()));
        servidor.start();
    }

    @AfterClass
    public static void paraServidor() throws Exception {
        servidor.stop(true);
    }

    @After
    public void fecha() {
        // Closes only when a session exists, so a test that never got one skips close.
        if (ssh != null && ssh.getSession() != null)
            ssh.close();
    }

    private SSHService operador() {
        ssh = new SSHService(new SSHUserInfo("operador", "senha"), "127.0.0.1", servidor.getPort());
        return ssh;
    }

    @Test
    public void execDevolveASaidaDoComando() throws Exception {
        operador().connect();
        // The expected output keeps echo's trailing newline.
        assertEquals("ola mundo\n", ssh.exec("echo ola mundo"));
    }

    @Test
    public void conexaoEstritaRecusaHostDesconhecido() throws Exception {
        try {
            operador().connectStrictHostKeyChecking("yes");
            throw new AssertionError("conectou a um host desconhecido");
        } catch (JSchException esperado) {
            // With "yes", the unknown host key is rejected, and JSch's message mentions HostKey.
            assertTrue(esperado.getMessage(), esperado.getMessage().contains("HostKey"));
        }
        // Calling operador() again replaces ssh, so @After closes only this second, connected
        // service.
        operador().connectStrictHostKeyChecking("no");
        assertTrue(ssh.getSession().isConnected());
    }

    @Test
    public void safeConnectUsaAChaveComASenhaComoFrase() throws Exception {
        ssh = new SSHService(new SSHUserInfo("chave", "frase"), "127.0.0.1", servidor.getPort());
        ssh.safeConnect(chavePrivada);
        assertTrue(ssh.getSession().isConnected());
    }

    @Test
    public void shellRespondeAteOPrompt() throws Exception {
        operador().connect(5000);
        ssh.shell();
        // Consumes the shell's first prompt, so the next read starts at the command's reply.
        ssh.getShellPrompt(PROMPT.trim(), 5000);
        ssh.writeShellCommand("show version");
        // The wait text is trimmed, yet the expected result ends with the full prompt, trailing
        // space included.
        assertEquals("resposta: show version\n" + PROMPT, ssh.getShellPrompt(PROMPT.trim()));
        try {
            // This text never arrives, so getShellPrompt must throw AdapterErrorException naming
            // it.
            ssh.getShellPrompt("nunca vem", 500);
            throw new AssertionError("o tempo limite não foi aplicado");
        } catch (AdapterErrorException esperado) {
            assertTrue(esperado.getMessage().contains("nunca vem"));
        }
    }

    @Test
    public void sftpEnviaListaEBaixa() throws Exception {
        File local = PASTA.newFile("envio.txt");
        byte[] conteudo = "conteúdo do arquivo\n".getBytes(StandardCharsets.UTF_8);
        Files.write(local.toPath(), conteudo);

        operador().connect();
        ssh.uploadSFTP(local.getPath(), "/backup.txt");
        List<ChannelSftp.LsEntry> arquivos = ssh.listarArquivosDiretorioSFTP("/");
        assertTrue(arquivos.stream().anyMatch(arquivo -> arquivo.getFilename().equals("backup.txt")));

        File baixado = new File(PASTA.getRoot(), "baixado.txt");
        ssh.downloadSFTP(baixado.getPath(), "/backup.txt");
        // A byte comparison with accented content shows that upload and download both keep the
        // file unchanged.
        assertArrayEquals(conteudo, Files.readAllBytes(baixado.toPath()));
    }

    /** A line-based equipment CLI: a prompt, then "resposta: LINE" and the prompt for each line. */
    private static class ShellDeTeste implements Command, Runnable {
        private InputStream entrada;
        private OutputStream saida;
        private ExitCallback fim;

        @Override
        public void setInputStream(InputStream entrada) {
            this.entrada = entrada;
        }

        @Override
        public void setOutputStream(OutputStream saida) {
            this.saida = saida;
        }

        @Override
        public void setErrorStream(OutputStream erro) {
        }

        @Override
        public void setExitCallback(ExitCallback fim) {
            this.fim = fim;
        }

        @Override
        public void start(ChannelSession canal, Environment ambiente) {
            // Runs the dialogue on its own thread so start returns while run blocks reading input.
            new Thread(this).start();
        }

        @Override
        public void destroy(ChannelSession canal) {
        }

        @Override
        public void run() {
            try {
                BufferedReader leitor = new BufferedReader(new InputStreamReader(entrada, StandardCharsets.UTF_8));
                escreve(PROMPT);
                // readLine returns null once the client closes the channel, which ends the loop.
                for (String linha; (linha = leitor.readLine()) != null;)
                    escreve("resposta: " + linha + "\n" + PROMPT);
            } catch (Exception fechado) {
                // The channel closed.
            }
            // Reports exit status 0 so the server can finish the channel.
            fim.onExit(0);
        }

        private void escreve(String texto) throws Exception {
            saida.write(texto.getBytes(StandardCharsets.UTF_8));
            // Flushing after each write lets the client see the prompt at once.
            saida.flush();
        }
    }
}
