package app.wellelor;

import n1.f_2;

/**
 * Empty implementation of f_2 that adds no behaviour of its own.
 */
public final class PdfErrorListener implements f_2 {
}
