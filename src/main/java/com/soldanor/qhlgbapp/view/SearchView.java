package com.soldanor.qhlgbapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldanor.qhlgbapp.R;

/**
 * Search box of the list screens: an input, a clear (×) button and a 搜索 button.
 * The 搜索 button or the keyboard's search action reports the trimmed text to
 * {@link SearchViewListener#onSearch(String)}; the clear button empties the box and reports the
 * text left (always "") to {@link DeleteListener#onReload(String)}.
 */
public class SearchView extends LinearLayout {

    private EditText etSearch;
    private DeleteListener deleteListener;
    private SearchViewListener searchViewListener;

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.search_view, this, true);
        etSearch = findViewById(R.id.search_edit);
        View btnClear = findViewById(R.id.search_clear);
        View btnSearch = findViewById(R.id.search_btn);

        btnSearch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    search();
                    return true;
                }
                return false;
            }
        });
        btnClear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                etSearch.setText("");
                if (deleteListener != null) {
                    deleteListener.onReload(etSearch.getText().toString());
                }
            }
        });
    }

    private void search() {
        hideKeyboard();
        if (searchViewListener != null) {
            searchViewListener.onSearch(etSearch.getText().toString().trim());
        }
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
        }
    }

    public void setOnDeleteListener(DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public void setOnSearchViewListener(SearchViewListener searchViewListener) {
        this.searchViewListener = searchViewListener;
    }

    /** The box was cleared; currentText is the text left in it. */
    public interface DeleteListener {
        void onReload(String currentText);
    }

    /** Search was asked for with the (trimmed) text of the box. */
    public interface SearchViewListener {
        void onSearch(String text);
    }
}
