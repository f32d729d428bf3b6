/*
 * HTTP methods passed to ApiRequest.realizaRequisicao, which handles only GET, POST and PUT.
 */
package adapter.apirequest;

public enum eMetodoRequisicao {
	GET,POST,PUT,DELETE,PATH;
}
