/*
 * Unchecked exception type that carries no message or cause.
 */
package org.oblelor.lifeuser.moviedb;

public class ConnectionException extends RuntimeException {
    public ConnectionException(){
        super();
    }
}
