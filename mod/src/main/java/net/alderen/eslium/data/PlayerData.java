/*
 * Declares an empty class with no fields or methods.
 */
package net.alderen.eslium.data;

public class PlayerData{

}
