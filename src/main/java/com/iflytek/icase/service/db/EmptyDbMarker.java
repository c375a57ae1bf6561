/*
 * An empty public class with no fields, methods or state.
 */
package com.iflytek.icase.service.db;

public class EmptyDbMarker {

}
