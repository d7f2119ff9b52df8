/*
 * Unchecked exception type that carries no message or cause.
 */
package org.oblelor.lifeuser.moviedb;

public class ParseException extends RuntimeException {
    public ParseException(){
        super();
    }
}
