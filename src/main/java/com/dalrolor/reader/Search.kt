/*
 * Runs a full-text search over the stored books and lists each matching book's result. A tap on
 * the search button cleans up the temporary keyword group, loads the books from the book table
 * into Book objects, and runs the AND or the OR search on each one. It keeps every result that is
 * not the "nothing found" sentinel, then refreshes the RecyclerView and saves the typed words as
 * the temporary keyword group. cleanSearchKeywordGroup runs before each search and in onDestroy,
 * so at most one temporary group is stored at a time.
 */
package com.dalrolor.reader

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.CompoundButtonCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dalrolor.reader.databinding.ActivitySearchBinding

import java.time.Instant

class Search: AppCompatActivity() {
    lateinit var binding: ActivitySearchBinding
    private val logTag = "Search"

    var inSafeLocker = false
    /**
     * Name of the temporary group; cleanSearchKeywordGroup deletes rows by this exact literal, so
     * both must stay in step.
     */
    val dbHelper = DalroLorDatabaseHelper(this, "dalroLorDatabase.db", 1)
    var searchResult = ArrayList< BookSearchResult >()
    lateinit var bookSearchResultRecyclerView: RecyclerView

    val searchKeywordGroup = KeywordGroup("临时搜索词组")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val context = this
        settingInitialization(context)
        // Missing extra means false, so the safe-locker books are left out of the search.
        inSafeLocker = intent.getBooleanExtra("inSafeLocker", false)
        // The status bar is tinted here only for a non-white theme; viewInitialization tints it on
        // every onStart regardless.
        if ( globalThemeBackgroundColor != userColorWhite ){
            window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
            window.statusBarColor = Color.parseColor(globalThemeBackgroundColor)
        }
        setContentView(R.layout.activity_search)
        binding = ActivitySearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.SearchNoResult.visibility = View.GONE
        binding.SearchProgressBar.visibility = View.GONE
        bookSearchResultRecyclerView = findViewById<RecyclerView>(R.id.SearchRecycler)
        bookSearchResultRecyclerView.layoutManager = LinearLayoutManager(context)
        bookSearchResultRecyclerView.adapter = BookSearchItemAdapter(this)
        binding.SearchButton.setOnClickListener {
            // Only a truly empty field is rejected; a field holding only spaces is still searched.
            if ( binding.SearchEdit.text.toString().isEmpty() ){
                Toast.makeText(this, "请输入搜索关键词", Toast.LENGTH_SHORT).show()
            } else {
                // Clearing first keeps the previous search's results and temporary keyword rows
                // from mixing with the new ones.
                cleanSearchKeywordGroup()
                searchResult.clear()
                binding.SearchNoResult.visibility = View.GONE
                binding.SearchProgressBar.visibility = View.VISIBLE
                val searchArea = ArrayList<Book>()

                val db = dbHelper.readableDatabase
                // Books in the safe locker are searched only from the safe locker.
                val cursor = db.rawQuery("select * from book" + if (inSafeLocker) "" else " where inSafeLocker = 0",null)
                if ( cursor.moveToFirst() ){
                    do {
                        val book = Book(cursor.getString(cursor.getColumnIndexOrThrow("bookName")))
                        book.author = cursor.getString(cursor.getColumnIndexOrThrow("author"))
                        book.updateWordCount(cursor.getInt(cursor.getColumnIndexOrThrow("wordCount")))
                        book.keywords = cursor.getString(cursor.getColumnIndexOrThrow("keywords"))
                        book.updateKeywordCount(cursor.getInt(cursor.getColumnIndexOrThrow("keywordCount")))
                        // Instant.parse needs an ISO-8601 text such as "2020-01-01T00:00:00Z"; any
                        // other stored format throws and stops the whole search.
                        book.bookTimestamp = Instant.parse(cursor.getString(cursor.getColumnIndexOrThrow("bookTimestamp")))
                        // Only the stored value 1 counts as true; 0 or any other number reads as
                        // false.
                        book.inSafeLocker = cursor.getInt(cursor.getColumnIndexOrThrow("inSafeLocker")) == 1
                        book.progressPosition = cursor.getInt(cursor.getColumnIndexOrThrow("progressPosition"))
                        book.isPageIndexed = cursor.getInt(cursor.getColumnIndexOrThrow("isPageIndexed")) == 1
                        book.pageIndexTextSize = cursor.getFloat(cursor.getColumnIndexOrThrow("pageIndexTextSize"))
                        searchArea.add(book)
                    } while (cursor.moveToNext())
                }
                cursor.close()
                db.close()

                // If neither option is checked, no book is searched, searchResult stays empty and
                // the no-result message shows.
                if ( binding.SearchOptionAnd.isChecked ){
                    for ( i in 0 until searchArea.size ){
                        val bookSearchResult = searchArea[i].searchForResultWithAndOption( this, binding.SearchEdit.text.toString() )
                        // A brief equal to this sentinel marks a book with no match; such books
                        // are dropped from the list.
                        if (bookSearchResult.brief != "THERE IS NOTHING FOUND!") searchResult.add(bookSearchResult)
                    }
                } else if ( binding.SearchOptionOr.isChecked ){
                    for ( i in 0 until searchArea.size ){
                        val bookSearchResult = searchArea[i].searchForResultWithOrOption( this, binding.SearchEdit.text.toString() )
                        if (bookSearchResult.brief != "THERE IS NOTHING FOUND!") searchResult.add(bookSearchResult)
                    }
                }
                searchArea.clear()
                binding.SearchProgressBar.visibility = View.GONE
                // The list is refreshed either way; with no match the empty message appears too.
                bookSearchResultRecyclerView.adapter?.notifyDataSetChanged()
                // Example: 5 books searched and none matched gives a size of 0, so the empty
                // message is made visible.
                if ( searchResult.size == 0 ){
                    binding.SearchNoResult.visibility = View.VISIBLE
                }
                // Runs after every search, including one with no results, so the typed words are
                // always stored.
                setSearchKeywordGroup()
            }
        }
        binding.SearchBack.setOnClickListener {
            finish()
        }
    }

    override fun onStart() {
        super.onStart()
        Log.d(logTag,"onStart")
        viewInitialization()
    }

    override fun onResume() {
        super.onResume()
        Log.d(logTag,"onResume")
    }

    override fun onPause() {
        super.onPause()
        Log.d(logTag,"onPause")
    }

    override fun onStop() {
        super.onStop()
        Log.d(logTag,"onStop")
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d(logTag,"onDestroy")
        // Removes the temporary group when the screen closes, so it does not outlive the search
        // screen.
        cleanSearchKeywordGroup()
    }

    override fun onRestart() {
        super.onRestart()
        Log.d(logTag,"onRestart")
    }

    /**
     * Called from onStart, so settings changed on another screen take effect when the user returns
     * here.
     */
    private fun viewInitialization(){
        settingInitialization(this)
        window.statusBarColor = Color.parseColor(globalThemeBackgroundColor)
        binding.SearchShowText.textSize = globalTextSizeTitle
        binding.SearchEdit.textSize = globalTextSizeMain
        binding.SearchOptionAnd.textSize = globalTextSizeMain
        binding.SearchOptionOr.textSize = globalTextSizeMain
        binding.SearchNoResult.textSize = globalTextSizeMain
        binding.SearchBack.textSize = globalTextSizeButton
        binding.SearchTopContainer.setBackgroundColor(Color.parseColor(globalThemeBackgroundColor))
        binding.SearchProgressBar.progressTintList = ColorStateList.valueOf(Color.parseColor(globalThemeBackgroundColorVisible))
        // State sets are matched in order: the first, not-checked entry maps to the current text
        // color, and the second, checked entry maps to the theme color.
        val checkBoxColorLink = arrayOf(
            intArrayOf(-android.R.attr.state_checked),
            intArrayOf(android.R.attr.state_checked)
        )
        // Colors line up index by index with checkBoxColorLink: unchecked boxes get the text
        // color, checked boxes get the theme color.
        val checkBoxColor = intArrayOf(binding.SearchOptionAnd.currentTextColor, Color.parseColor(globalThemeBackgroundColor))
        val checkBoxColorStateList = ColorStateList(checkBoxColorLink, checkBoxColor)
        CompoundButtonCompat.setButtonTintList(binding.SearchOptionAnd, checkBoxColorStateList)
        CompoundButtonCompat.setButtonTintList(binding.SearchOptionOr, checkBoxColorStateList)
    }

    private fun setSearchKeywordGroup(){
        // The group is marked as local, outside the safe locker and tied to this book, whatever
        // the screen's own inSafeLocker value is.
        searchKeywordGroup.isGlobal = false
        searchKeywordGroup.inSafeLocker = false
        searchKeywordGroup.isThisBook = true
        searchKeywordGroup.keywords = binding.SearchEdit.text.toString()
        searchKeywordGroup.commitAddSearchKeyword(this)
    }

    private fun cleanSearchKeywordGroup(){
        val db = dbHelper.writableDatabase
        // Both deletes share one transaction: if either one throws, setTransactionSuccessful is
        // skipped and endTransaction rolls back both.
        db.beginTransaction()
        try {
            // Map rows are deleted first because their subquery looks up the group ids, which
            // disappear once the group row is deleted.
            db.execSQL("delete from book_keywordGroup_map where keywordGroupId in (select keywordGroupId from keywordGroup where keywordGroupName = '临时搜索词组')")
            db.execSQL("delete from keywordGroup where keywordGroupName = '临时搜索词组'")
            db.setTransactionSuccessful()
        }catch (e:Exception){
            e.printStackTrace()
        }finally {
            db.endTransaction()
            db.close()
        }
    }
}
