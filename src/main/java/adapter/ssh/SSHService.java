/*
 * Wraps one JSch session to a single host for one-shot commands (exec), an interactive shell
 * (shell, writeShellCommand, getShellPrompt) and SFTP. A connect method must run first, since
 * every other operation uses the session it stores; shell must run before the other two shell
 * methods, which share the pipe and buffer it creates. close releases the shell parts when
 * present, then the session.
 */
package adapter.ssh;

import adapter.exceptions.AdapterErrorException;

import com.jcraft.jsch.ChannelExec;
import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.ChannelShell;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.SftpException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.jboss.logging.Logger;

public class SSHService {

    private static final Logger LOGGER = Logger.getLogger(SSHService.class);

    private String ipAddress;
    private int port = 22;
    private SSHUserInfo userInfo;
    /**
     * Null until a connect method runs; exec, shell, the SFTP methods and close all dereference
     * it.
     */
    private Session session;
    private ChannelShell channel;
    /**
     * Built in shell(): bytes written to reply are read from input as the remote stdin, and remote
     * output accumulates in output until getShellPrompt resets it.
     */
    private PipedOutputStream reply;
    private PipedInputStream input;
    private ByteArrayOutputStream output;

    public SSHService(SSHUserInfo userInfo, String ip){
        this.setUserInfo(userInfo);
        this.ipAddress = ip;
    }

    public SSHService(SSHUserInfo userInfo, String ip, int port){
        this.setUserInfo(userInfo);
        this.port = port;
        this.ipAddress = ip;
    }

    public void connect() throws JSchException {
        JSch jsch = new JSch();
        session = jsch.getSession(this.getUserInfo().getUsuario(), this.getIpAddress(), this.getPort());
        session.setUserInfo(this.getUserInfo());
        LOGGER.info(String.format("\nssh %s@%s -p %d\n", this.getUserInfo().getUsuario(), this.getIpAddress(), this.getPort()));
        // Connect timeout of 60000 ms; a failed handshake or login throws JSchException.
        session.connect(60000);
    }

    public void connect(int timeout) throws JSchException {
        JSch jsch = new JSch();
        session = jsch.getSession(this.getUserInfo().getUsuario(), this.getIpAddress(), this.getPort());
        session.setUserInfo(this.getUserInfo());
        // Socket timeout in milliseconds, separate from the fixed 60-second connect timeout.
        session.setTimeout(timeout);
        LOGGER.info(String.format("\nssh %s@%s -p %d\n", this.getUserInfo().getUsuario(), this.getIpAddress(), this.getPort()));
        session.connect(60000);
    }

    public void connectStrictHostKeyChecking(String strictHostKeyChecking) throws JSchException {
        // Anything but yes or no, ignoring case, becomes yes, so "ask" turns strict checking on; a
        // null argument throws NullPointerException.
        if(!strictHostKeyChecking.equalsIgnoreCase("yes") && !strictHostKeyChecking.equalsIgnoreCase("no"))
            strictHostKeyChecking = "yes";

        JSch jsch = new JSch();
        session = jsch.getSession(this.getUserInfo().getUsuario(), this.getIpAddress(), this.getPort());
        session.setUserInfo(this.getUserInfo());
        // With yes, JSch refuses a host key missing from its known-hosts repository, and no
        // known-hosts file is given to this instance.
        session.setConfig("StrictHostKeyChecking", strictHostKeyChecking);
        LOGGER.info(String.format("\nssh %s@%s -p %d\n", this.getUserInfo().getUsuario(), this.getIpAddress(), this.getPort()));
        session.connect(60000);
    }

    public void safeConnect(String keyPath) throws JSchException {
        JSch jsch = new JSch();
        // Loads the private key for public-key login; an unreadable or invalid key throws
        // JSchException before a session exists.
        jsch.addIdentity(keyPath);
        session = jsch.getSession(this.getUserInfo().getUsuario(), this.getIpAddress(), this.getPort());
        session.setUserInfo(this.getUserInfo());
        LOGGER.info(String.format("\nssh %s@%s -p %d\n", this.getUserInfo().getUsuario(), this.getIpAddress(), this.getPort()));
        session.connect(60000);
    }


    public String exec(String command) throws JSchException, IOException {
        // A fresh exec channel per call, so commands run one after another over the same session.
        ChannelExec channel = (ChannelExec) session.openChannel("exec");
        channel.setCommand(command);
        // No pseudo-terminal and no stdin; only standard output, from the getInputStream taken
        // before connect, is collected.
        channel.setPty(false);
        channel.setInputStream(null);
        InputStream in = channel.getInputStream();
        channel.connect();
        byte[] tmp = new byte[1024];
        StringBuilder resposta = new StringBuilder();

        // Reads the output until the channel closes and nothing is left to read
        while (true) {
            while (in.available() > 0){
                int i = in.read(tmp, 0, 1024);
                // A result of -1 means end of stream; bytes decode with the platform default
                // charset.
                if(i >= 0)
                    resposta.append(new String(tmp, 0, i));
                else
                    break;
            }

            if (channel.isClosed()) {
                // Output can remain buffered after the channel reports closed, so it is drained
                // before disconnecting.
                if (in.available() > 0)
                    continue;
                channel.disconnect();
                break;
            }

            // Polls once per second, so even a fast command returns after up to a second. An
            // interrupt disconnects the channel and ends the call with InterruptedIOException.
            try{
                Thread.sleep(1000);
            }catch (InterruptedException ex){
                channel.disconnect();
                Thread.currentThread().interrupt();
                throw new InterruptedIOException(command);
            }
        }
        // A failing remote command still returns normally with whatever it printed to standard
        // output.
        return resposta.toString();
    }

    public void shell() throws JSchException, IOException {
        channel = (ChannelShell) session.openChannel("shell");

        reply = new PipedOutputStream();
        input = new PipedInputStream(reply);
        output = new ByteArrayOutputStream();

        // The true flags keep JSch from closing these streams when the channel ends, so close()
        // shuts them itself.
        channel.setInputStream(input, true);
        channel.setOutputStream(output, true);
        channel.connect();
    }

    public void writeShellCommand(String command) throws IOException {
        // Needs shell() first; encodes with the platform default charset and adds a newline so the
        // shell runs the line.
        reply.write(command.getBytes());
        reply.write("\n".getBytes());
    }

    public String getShellPrompt(String endsWith) throws InterruptedException, UnsupportedEncodingException {
        String response = "";
        // Polls every 100 ms with no time limit until the trimmed buffer ends with endsWith, e.g.
        // "...router# " trims to end with "#"; if the channel closes first, the last text is
        // returned and the buffer is not reset.
        while(!channel.isClosed()){
            // The lock keeps the JSch thread from writing between the read and the reset.
            synchronized(output){
                response = new String(output.toByteArray(), "UTF-8");
                if(response.trim().endsWith(endsWith)){
                    // Clearing the matched text makes the next call wait only for output after the
                    // next command.
                    output.reset();
                    break;
                }
            }
            Thread.sleep(100);
        }

        return response;
    }

    public String getShellPrompt(String endsWith, long timeoutMilliseconds) throws InterruptedException, UnsupportedEncodingException {
        String response = "";
        long sleep = 100;
        int cicle = 1;

        while(!channel.isClosed()){
            // The lock keeps the JSch thread from writing between the read and the reset.
            synchronized(output){
                response = new String(output.toByteArray(), "UTF-8");
                if(response.trim().endsWith(endsWith)){
                    output.reset();
                    break;
                }
            }
            Thread.sleep(sleep);
            // cicle++ compares its old value, so with timeoutMilliseconds 1000 the products run
            // 100, 200, ... and first exceed it at 1100, after the eleventh sleep; time spent
            // reading is not counted. AdapterErrorException needs no throws clause, so it is
            // unchecked.
            if(cicle++ * sleep > timeoutMilliseconds)
                throw new AdapterErrorException(String.format("O tempo de espera para que o(s) caractere(s) '%s' fosse(m) lido(s) foi excedido antes que o mesmo fosse exibido!", endsWith));
        }

        return response;
    }

    /**
     * Each SFTP method opens and disconnects its own channel on the current session, also when
     * the transfer fails.
     */
    public void uploadSFTP(String caminhoLocal, String caminhoRemoto) throws JSchException, SftpException {
        ChannelSftp sftpChannel = (ChannelSftp) session.openChannel("sftp");
        sftpChannel.connect();
        try{
            sftpChannel.put(caminhoLocal, caminhoRemoto);
        }finally{
            sftpChannel.disconnect();
        }
    }

    public void downloadSFTP(String caminhoLocal, String caminhoRemoto) throws JSchException, SftpException {
        ChannelSftp sftpChannel = (ChannelSftp) session.openChannel("sftp");
        sftpChannel.connect();
        try{
            // ChannelSftp.get takes the remote path first, the reverse of this method's parameter
            // order.
            sftpChannel.get(caminhoRemoto, caminhoLocal);
        }finally{
            sftpChannel.disconnect();
        }
    }

    public List<ChannelSftp.LsEntry> listarArquivosDiretorioSFTP(String caminhoRemoto) throws JSchException, SftpException {
        ChannelSftp sftpChannel = (ChannelSftp) session.openChannel("sftp");
        sftpChannel.connect();

        List<ChannelSftp.LsEntry> entrys = new ArrayList<>();
        try{
            // ls returns a Vector; its entries are copied into an ArrayList, which is returned
            // after the channel disconnects.
            Vector<ChannelSftp.LsEntry> arquivos = sftpChannel.ls(caminhoRemoto);

            for(int i = 0; i < arquivos.size(); i++){
                entrys.add(arquivos.get(i));
            }
        }finally{
            sftpChannel.disconnect();
        }
        return entrys;
    }

    public void close(){
        LOGGER.info("\ndisconnecting from ssh...\n");
        try{
            // The null checks let close run without a shell; exceptions here are only printed, so
            // session.disconnect still runs, though it fails if no connect happened.
            if(reply != null)
                reply.close();
            if(input != null)
                input.close();
            if(output != null)
                output.close();
            if(channel != null)
                channel.disconnect();
        }catch(Exception ex){
            ex.printStackTrace();
        }
        session.disconnect();
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public SSHUserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(SSHUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public Session getSession() {
        return session;
    }

}
