package adapter.ssh;

import com.jcraft.jsch.UserInfo;

import org.jboss.logging.Logger;

/**
 * User and password of one SSH login, handed to JSch as its UserInfo. The password answers both
 * the password prompt and the passphrase prompt of a key file; an unknown host key is accepted.
 */
public class SSHUserInfo implements UserInfo {

    private static final Logger LOGGER = Logger.getLogger(SSHUserInfo.class);

    private final String usuario;
    private final String senha;

    public SSHUserInfo(String usuario, String senha) {
        this.usuario = usuario;
        this.senha = senha;
    }

    public String getUsuario() {
        return usuario;
    }

    @Override
    public String getPassword() {
        return senha;
    }

    @Override
    public String getPassphrase() {
        return senha;
    }

    @Override
    public boolean promptPassword(String message) {
        return true;
    }

    @Override
    public boolean promptPassphrase(String message) {
        return true;
    }

    @Override
    public boolean promptYesNo(String message) {
        return true;
    }

    @Override
    public void showMessage(String message) {
        LOGGER.info(message);
    }
}
