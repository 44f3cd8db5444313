/*
 * Shows a searchable list of Fidel letter rows and opens RowDetailActivity for the tapped row.
 * Each row is one string: a Latin prefix and colon, then seven glyphs separated by spaces. Typing
 * in the search field filters the adapter, and a tap passes the chosen row string as the
 * LETTER_ROW extra.
 */
package com.cydevik.mikaelm.fidelguidev02;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LetterRowActivity extends AppCompatActivity {
    /**
     * Read by the search listener at each text change, so it must be set below before any change
     * reaches that listener.
     */
    private LetterRowAdapter letterRowArrayAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_letter_row);
        setTitle("Fidel Guide");

        final ListView letterRowListView = findViewById(R.id.lvLetterRow);

        // Every entry must keep the form "Prefix: g1 ... g7" with single spaces and exactly seven
        // glyphs, because RowDetailActivity splits on ":" and " " and fills one of seven buttons
        // per glyph. Prefixes repeat (H four times; S, A and Ts' twice), and the detail screen
        // names its audio from the prefix alone, so such rows resolve to the same recordings.
        List<String> letterRowList = new ArrayList<String>(Arrays.asList(
                "H: ሀ ሁ ሂ ሃ ሄ ህ ሆ",
                "L: ለ ሉ ሊ ላ ሌ ል ሎ",
                "H: ሐ ሑ ሒ ሓ ሔ ሕ ሖ",
                "M: መ ሙ ሚ ማ ሜ ም ሞ",
                "S: ሠ ሡ ሢ ሣ ሤ ሥ ሦ",
                "R: ረ ሩ ሪ ራ ሬ ር ሮ",
                "S: ሰ ሱ ሲ ሳ ሴ ስ ሶ",
                "Sh: ሸ ሹ ሺ ሻ ሼ ሽ ሾ",
                "Q: ቀ ቁ ቂ ቃ ቄ ቅ ቆ",
                "B: በ ቡ ቢ ባ ቤ ብ ቦ",
                "V: ቨ ቩ ቪ ቫ ቬ ቭ ቮ",
                "T: ተ ቱ ቲ ታ ቴ ት ቶ",
                "Ch: ቸ ቹ ቺ ቻ ቼ ች ቾ",
                "H: ኀ ኁ ኂ ኃ ኄ ኅ ኆ",
                "N: ነ ኑ ኒ ና ኔ ን ኖ",
                "Ñ: ኘ ኙ ኚ ኛ ኜ ኝ ኞ",
                "A: አ ኡ ኢ ኣ ኤ እ ኦ",
                "K: ከ ኩ ኪ ካ ኬ ክ ኮ",
                "H: ኸ ኹ ኺ ኻ ኼ ኽ ኾ",
                "W: ወ ዉ ዊ ዋ ዌ ው ዎ",
                "A: ዐ ዑ ዒ ዓ ዔ ዕ ዖ",
                "Z: ዘ ዙ ዚ ዛ ዜ ዝ ዞ",
                "Zh: ዠ ዡ ዢ ዣ ዤ ዥ ዦ",
                "Y: የ ዩ ዪ ያ ዬ ይ ዮ",
                "D: ደ ዱ ዲ ዳ ዴ ድ ዶ",
                "J: ጀ ጁ ጂ ጃ ጄ ጅ ጆ",
                "G: ገ ጉ ጊ ጋ ጌ ግ ጎ",
                "T': ጠ ጡ ጢ ጣ ጤ ጥ ጦ",
                "Ch': ጨ ጩ ጪ ጫ ጬ ጭ ጮ",
                "P': ጰ ጱ ጲ ጳ ጴ ጵ ጶ",
                "Ts': ጸ ጹ ጺ ጻ ጼ ጽ ጾ",
                "Ts': ፀ ፁ ፂ ፃ ፄ ፅ ፆ",
                "F: ፈ ፉ ፊ ፋ ፌ ፍ ፎ",
                "P: ፐ ፑ ፒ ፓ ፔ ፕ ፖ"));

        final EditText searchEditText = findViewById(R.id.etSearchText);
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Runs ArrayAdapter's filter asynchronously against each row's text; an empty
                // sequence restores the full list.
                letterRowArrayAdapter.getFilter().filter(charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        letterRowArrayAdapter = new LetterRowAdapter(this, R.layout.letter_row_list_item, letterRowList);
        letterRowListView.setAdapter(letterRowArrayAdapter);

        letterRowListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent rowDetailIntent = new Intent(LetterRowActivity.this, RowDetailActivity.class);
                // Reads from the list view rather than letterRowList, so after filtering, position
                // i still maps to the row actually shown.
                String letterRowStr = (String) letterRowListView.getItemAtPosition(i);
                rowDetailIntent.putExtra("LETTER_ROW", letterRowStr);
                startActivity(rowDetailIntent);
            }
        });

        // Starts the list scrolled to its first row.
        letterRowListView.setSelection(0);
    }
}
