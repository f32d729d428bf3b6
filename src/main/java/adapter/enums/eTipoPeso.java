/*
 * Five plain constants with no fields, so name() is their only text.
 */
package adapter.enums;

public enum eTipoPeso {

    TIPO_CONTRATO,
    TECNOLOGIA_CONTRATO,
    CLASSIFICACAO_CLIENTE,
    CLASSIFICACAO_ATENDIMENTO,
    TIPO_SERVICO;
}
