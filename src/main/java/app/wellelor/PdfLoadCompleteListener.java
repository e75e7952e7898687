package app.wellelor;

import n1.a_2;

/**
 * a() has an empty body, so invoking this listener does nothing.
 */
public final class PdfLoadCompleteListener implements a_2 {
    @Override
    public final void a() {
    }
}
