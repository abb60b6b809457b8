// Stands in for play-services-oss-licenses (com.google.android.gms:play-services-oss-licenses),
// which no registry here serves. It lists the libraries named in the app's
// raw/third_party_license_metadata and shows a library's text from raw/third_party_licenses on a
// tap.
package com.google.android.gms.oss.licenses

import android.app.Activity
import android.app.AlertDialog
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView

class OssLicensesMenuActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityTitle?.let { title = it }

        val licenses = readRaw("third_party_licenses")
        // Each metadata line is "offset:length Name", giving the byte range of the library's text
        // in third_party_licenses.
        val entries = String(readRaw("third_party_license_metadata"), Charsets.UTF_8)
            .lines()
            .filter { it.isNotBlank() }
            .map { line ->
                val (range, name) = line.split(' ', limit = 2)
                val (offset, length) = range.split(':').map { it.toInt() }
                name to String(licenses, offset, length, Charsets.UTF_8)
            }

        setContentView(ListView(this).apply {
            adapter = ArrayAdapter(
                this@OssLicensesMenuActivity,
                android.R.layout.simple_list_item_1,
                entries.map { it.first }
            )
            setOnItemClickListener { _, _, position, _ ->
                AlertDialog.Builder(this@OssLicensesMenuActivity)
                    .setTitle(entries[position].first)
                    .setMessage(entries[position].second)
                    .show()
            }
        })
    }

    private fun readRaw(name: String): ByteArray =
        resources.openRawResource(resources.getIdentifier(name, "raw", packageName))
            .use { it.readBytes() }

    companion object {
        private var activityTitle: String? = null

        /** The title of the screens started after this call. */
        @JvmStatic
        fun setActivityTitle(title: String) {
            activityTitle = title
        }
    }
}
