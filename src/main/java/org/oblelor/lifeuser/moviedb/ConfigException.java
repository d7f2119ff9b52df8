/*
 * An unchecked exception that carries no message and no cause.
 */
package org.oblelor.lifeuser.moviedb;

public class ConfigException extends RuntimeException {
    public ConfigException(){
        super();
    }
}
