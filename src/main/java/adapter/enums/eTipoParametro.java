/*
 * Six plain constants without descriptions; name() is their only text form.
 */
package adapter.enums;

public enum eTipoParametro {

    STRING,
    NUMBER,
    DATE,
    COMBO,
    LIST,
    DATE_TIME;
}
