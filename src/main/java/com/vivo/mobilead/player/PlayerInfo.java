/*
 * A class with no fields or methods.
 */
package com.vivo.mobilead.player;

public class PlayerInfo {
}
