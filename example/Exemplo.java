/*
 * Runs four library calls in order, each printing what it got back: an HTTP GET, one SSH command,
 * one Telnet command read up to the shell prompt, and an e-mail template fill. Each connection is
 * closed before the next one opens.
 */
import adapter.apirequest.ApiRequest;
import adapter.apirequest.RetornoChamada;
import adapter.apirequest.eMetodoRequisicao;
import adapter.email.ePalavraChaveEmail;
import adapter.ssh.SSHService;
import adapter.ssh.SSHUserInfo;
import adapter.telnet.TelnetService;
import adapter.util.StringUtils;

/**
 * The library's main uses, one after the other, printing what each got back.
 * Arguments: HTTP_URL SSH_HOST SSH_PORT SSH_USER SSH_PASSWORD TELNET_HOST TELNET_PORT
 */
public class Exemplo {

    public static void main(String[] args) throws Exception {
        RetornoChamada http = new ApiRequest().realizaRequisicao(eMetodoRequisicao.GET, args[0], null, null, 10);
        System.out.println("HTTP GET " + args[0] + ": " + http.getStatusCode() + " " + http.getReasonPhrase());
        // getRetorno is an Optional. When it holds no body, the error motive and the error text
        // are printed instead.
        System.out.println(http.getRetorno().orElse(http.getMotivoErro() + " " + http.getErro()));

        SSHService ssh = new SSHService(new SSHUserInfo(args[3], args[4]), args[1], Integer.parseInt(args[2]));
        ssh.connect();
        System.out.println("SSH exec 'uname -a': " + ssh.exec("uname -a"));
        ssh.close();

        TelnetService telnet = new TelnetService(2000);
        telnet.connect(args[5], Integer.parseInt(args[6]));
        // The shell's first output ends with its prompt, "$ " or "# ".
        String prompt = telnet.readUntilTimeout();
        // Keeps only the last two characters of the first output. For example, "user@host:~$ "
        // becomes "$ ", which then tells sendCommand where the reply stops.
        prompt = prompt.substring(prompt.length() - 2);
        System.out.println("Telnet 'id' up to the prompt '" + prompt + "': " + telnet.sendCommand("id", prompt));
        telnet.disconnect();

        // Arguments fill the markers by position, and a null leaves its marker as it is.
        // "10/01/2027" is seventh ($vencimento$) and the money mask eighth ($valor$), so this
        // prints "Olá João, sua fatura de R$ 1.234,50 vence em 10/01/2027."
        System.out.println("E-mail: " + ePalavraChaveEmail.formatarValuesMensagemEmail(
                "Olá $nome$, sua fatura de R$ $valor$ vence em $vencimento$.",
                "João", null, null, null, null, null, "10/01/2027", StringUtils.mascaraDinheiro(1234.5), null));
    }
}
