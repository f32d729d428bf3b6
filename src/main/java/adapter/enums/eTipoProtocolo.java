/*
 * Three plain constants, TL1, SSH and CLI, carrying no fields.
 */
package adapter.enums;

public enum eTipoProtocolo {
    TL1,
    SSH,
    CLI;
}
