/*
 * Unchecked exception type that carries no message or cause.
 */
package org.oblelor.lifeuser.moviedb;

public class ResponseException extends RuntimeException {
    public ResponseException(){
        super();
    }
}
