/* Stand-in for the page listener of the PDF viewer; see PDFView. */
package com.github.barteksc.pdfviewer.listener;

public interface OnPageChangeListener {
    void onPageChanged(int page, int pageCount);
}
