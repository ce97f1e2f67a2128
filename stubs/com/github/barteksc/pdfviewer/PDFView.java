/*
 * Stand-in for the PDF viewer, whose native renderer (pdfium) cannot load here: it reads the real
 * document with Apache PDFBox and shows "page / page count" in place of the rendered page.
 * jumpTo(int) stands for the reader's swipe to a page.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.io.RandomAccessReadBuffer;
import org.apache.pdfbox.pdmodel.PDDocument;

import java.io.IOException;
import java.io.InputStream;

public class PDFView extends TextView {
    private int pageCount;
    private OnPageChangeListener onPageChangeListener;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromAsset(String assetName) {
        try {
            return fromStream(getContext().getAssets().open(assetName));
        } catch (IOException e) {
            throw new IllegalArgumentException(assetName, e);
        }
    }

    public Configurator fromStream(InputStream stream) {
        return new Configurator(stream);
    }

    public void jumpTo(int page) {
        setText((page + 1) + " / " + pageCount);
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageChanged(page, pageCount);
        }
    }

    public class Configurator {
        private final InputStream stream;
        private int defaultPage;
        private OnPageChangeListener onPageChangeListener;

        private Configurator(InputStream stream) {
            this.stream = stream;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        /**
         * These swipe, orientation and annotation settings are ignored here, whereas the library
         * applies them to its rendered pages.
         */
        public Configurator enableSwipe(boolean enableSwipe) {
            return this;
        }

        public Configurator swipeHorizontal(boolean swipeHorizontal) {
            return this;
        }

        public Configurator enableAnnotationRendering(boolean enableAnnotationRendering) {
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener onPageChangeListener) {
            this.onPageChangeListener = onPageChangeListener;
            return this;
        }

        /**
         * Loads at once on the calling thread, whereas the library decodes in the background and
         * reports the page later.
         */
        public void load() {
            try (InputStream in = stream;
                 PDDocument document = Loader.loadPDF(new RandomAccessReadBuffer(in))) {
                pageCount = document.getNumberOfPages();
            } catch (IOException e) {
                Log.e("PDFView", "cannot load the document", e);
                return;
            }
            PDFView.this.onPageChangeListener = onPageChangeListener;
            jumpTo(defaultPage);
        }
    }
}
