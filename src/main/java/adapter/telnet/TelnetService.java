/*
 * Drives a line-oriented telnet session through the Apache Commons Net client: connect opens the
 * socket and wraps its streams, each send method writes a command and usually reads the reply, and
 * disconnect closes the session. Output goes through write (one line) or writeCLI (a line, an
 * optional blank line, then optional text with no line ending). Input goes through readUntil,
 * which stops once the text read ends with a marker, or readUntilTimeout, which gathers bytes
 * until a read times out or the stream ends. All of these share the input and output fields, so
 * connect must succeed before any of them is called.
 */
package adapter.telnet;

import adapter.exceptions.AdapterErrorException;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.SocketTimeoutException;

import org.apache.commons.net.telnet.TelnetClient;
import org.jboss.logging.Logger;

public class TelnetService {

    private static final Logger LOGGER = Logger.getLogger( TelnetService.class );

    /**
     * One client per instance; connect and alterarTimeout replace the input and output streams
     * with ones taken from it.
     */
    private final TelnetClient telnet = new TelnetClient();
    private InputStream input;
    private PrintStream output;

    /**
     * Read timeout in milliseconds used by connect, 15000 with the no-argument constructor;
     * alterarTimeout changes the open socket but leaves this field as it is.
     */
    private final int timeout;

    public TelnetService() {
        this.timeout = 15000;
    }

    public TelnetService(int timeout) {
        this.timeout = timeout;
    }

    /**
     * Writes and returns without reading, so any reply stays in the stream until the next read
     * call consumes it.
     */
    public void sendCommand(String comando) {
        write( comando );
    }

    public String sendCommandCLI(String comando, String readUntil) {
        writeCLI( comando, false, null );
        return readUntil( readUntil );
    }

    public String sendCommandCLI(String comando, String readUntil, boolean doubleEnter) {
        writeCLI( comando, doubleEnter, null );
        return readUntil( readUntil );
    }

    public String sendCommandCLI(String comando, String readUntil, String next) {
        writeCLI( comando, false, next );
        return readUntil( readUntil );
    }

    public String sendCommandCLI(String comando, String readUntil, boolean doubleEnter, String next) {
        writeCLI( comando, doubleEnter, next );
        return readUntil( readUntil );
    }

    public String sendCommand(String comando, String readUntil) {
        write( comando );
        return readUntil( readUntil );
    }

    /**
     * This timeout parameter hides the field: it is a pause in milliseconds between writing and
     * reading, null meaning none, and it does not change the socket read timeout.
     */
    public String sendCommand(String comando, String readUntil, Integer timeout) throws InterruptedException {
        write( comando );
        if ( timeout != null ) {
            Thread.sleep( timeout );
        }
        return readUntil( readUntil );
    }

    public String sendCommandCLI(String comando, String readUntil, boolean doubleEnter, String next, Integer timeout) throws InterruptedException {
        writeCLI( comando, doubleEnter, next );
        if ( timeout != null ) {
            Thread.sleep( timeout );
        }
        return readUntil( readUntil );
    }

    /**
     * With no marker to wait for, the call lasts the pause plus at least one full socket timeout
     * after the last byte.
     */
    public String sendCommandCLITimeout(String comando, boolean doubleEnter, String next, Integer timeout) throws InterruptedException {
        writeCLI( comando, doubleEnter, next );
        if ( timeout != null ) {
            Thread.sleep( timeout );
        }
        return readUntilTimeout();
    }

    public String sendCommandUntilTimeout(String comando) {
        write( comando );
        return readUntilTimeout();
    }

    public String sendCommandCLIUntilTimeout(String comando) {
        writeCLI( comando, false, null );
        return readUntilTimeout();
    }

    public String sendCommandCLIUntilTimeout(String comando, boolean doubleEnter) {
        writeCLI( comando, doubleEnter, null );
        return readUntilTimeout();
    }

    public String sendCommandCLIUntilTimeout(String comando, String next) {
        writeCLI( comando, false, next );
        return readUntilTimeout();
    }

    public String sendCommandCLIUntilTimeout(String comando, boolean doubleEnter, String next) {
        writeCLI( comando, doubleEnter, next );
        return readUntilTimeout();
    }

    public void connect(String url, Integer port) {
        try {
            LOGGER.info( String.format( "\ntelnet %s %d\n", url, port ) );
            // The read timeout is set before the connection is made, so that the client's reader
            // thread already uses it for its first read. Every blocking read() then gives up after
            // this many milliseconds.
            telnet.setDefaultTimeout( timeout );
            telnet.connect( url, port );
            input = telnet.getInputStream();
            output = new PrintStream( telnet.getOutputStream() );
        } catch ( IOException e ) {
            disconnect();
            e.printStackTrace();
        }
    }

    /**
     * Sets the read timeout, in milliseconds, on the socket that is already open and then takes
     * its streams again; a later connect still applies the value in the timeout field.
     */
    public void alterarTimeout(int timeout) {
        try {
            LOGGER.info( String.format( "\ntelnet %d\n", timeout ) );
            telnet.setSoTimeout( timeout );
            input = telnet.getInputStream();
            output = new PrintStream( telnet.getOutputStream() );
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void disconnect() {
        try {
            LOGGER.info( "\ndisconnecting from telnet...\n" );
            telnet.disconnect();
        } catch ( IOException e ) {
            e.printStackTrace();
        }
    }

    public boolean isConnected() {
        return telnet.isConnected();
    }

    /**
     * Reads one byte at a time, turning each byte into one char with no charset decoding, and
     * after every byte checks whether the text so far ends with caracteres; the marker is kept in
     * the result. Example: with marker "> " and incoming "abc> x", the result is "abc> " and "x"
     * stays unread for the next call. An empty marker matches after the first byte.
     */
    public String readUntil(String caracteres) {

        try {
            StringBuffer texto = new StringBuffer();
            char ch = (char) input.read(); // primeira leitura
            while ( true ) {
                if ( ch == (char) -1 ) { // fim do fluxo: a conexão fechou antes dos caracteres
                    throw new EOFException( String.format( "Conexão encerrada antes de ler '%s'.", caracteres ) );
                }
                texto.append( ch );

                if ( texto.toString().endsWith( caracteres ) ) {
                    break;
                }

                ch = (char) input.read(); // próximo
            }
            return texto.toString();
        } catch ( SocketTimeoutException e ) {
            // A read timeout becomes an AdapterErrorException. Any other failure, the connection
            // closing before the characters among them, is printed and the method returns null.
            throw new AdapterErrorException( e.getMessage() );
        } catch ( Exception e ) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * The loop ends when a read times out, so each call waits at least the full socket timeout
     * after the last byte arrives. It also ends when the connection closes (read() gives -1).
     */
    public String readUntilTimeout() {

        StringBuffer texto = new StringBuffer();

        try {
            char ch = (char) input.read(); // primeira leitura
            while ( true ) {
                if ( ch == (char) -1 ) { // fim do fluxo: a conexão fechou
                    return texto.toString();
                }
                texto.append( ch );
                ch = (char) input.read(); // próximo
            }
        } catch ( SocketTimeoutException e ) {
            // The timeout is the normal end here: everything gathered so far is returned, possibly
            // "", and null comes only from the other exceptions.
            return texto.toString();
        } catch ( Exception e ) {
            e.printStackTrace();
        }

        return null;
    }

    public void write(String value) {
        try {
            output.println( value );
            output.flush();
        } catch ( Exception e ) {
            e.printStackTrace();
        }
    }

    /**
     * Sends value and its line ending, then an extra empty line when doubleEnter is set, then next
     * with no line ending, and flushes all of it together. Because next has no line ending, it
     * reaches the remote side as typed characters that the command has not yet submitted.
     */
    public void writeCLI(String value, boolean doubleEnter, String next) {
        try {
            output.println( value );

            // o primeiro ENTER ja foi aplicado acima para inserir o comando
            if ( doubleEnter ) {
                output.println( "" );
            }

            if ( next != null ) {
                output.print( next );
            }
            output.flush();
        } catch ( Exception e ) {
            e.printStackTrace();
        }
    }

}
