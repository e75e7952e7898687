package app.wellelor;

import n1.b_2;

/**
 * Empty implementation of b_2 that adds no behaviour of its own.
 */
public final class PdfPageChangeListener implements b_2 {
}
