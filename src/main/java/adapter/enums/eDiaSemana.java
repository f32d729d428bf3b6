/*
 * Seven plain constants from SEGUNDA to DOMINGO; ordinal() runs 0 to 6 in that order.
 */
package adapter.enums;

public enum eDiaSemana {
    SEGUNDA,
    TERCA,
    QUARTA,
    QUINTA,
    SEXTA,
    SABADO,
    DOMINGO;
}
