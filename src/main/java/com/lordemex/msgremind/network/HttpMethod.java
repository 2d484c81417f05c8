/*
 * The two request methods a request can name, GET and POST.
 */
package com.lordemex.msgremind.network;

public enum HttpMethod {
    GET,
    POST
}
