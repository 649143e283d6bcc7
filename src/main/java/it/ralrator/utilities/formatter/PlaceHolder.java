package it.ralrator.utilities.formatter;

/**
 * A place holder to be replaced in a message (a parameter type of InventoryUtils.translate)
 */
public class PlaceHolder {

}
