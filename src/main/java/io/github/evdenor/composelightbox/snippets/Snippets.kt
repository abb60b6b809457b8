package io.github.evdenor.composelightbox.snippets

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import io.github.evdenor.composelightbox.LightboxHost
import io.github.evdenor.composelightbox.LightboxImage
import io.github.evdenor.composelightbox.PhotoItem

@Composable
fun MainScreen() {
    LightboxHost {
        Scaffold { padding -> }
    }
}

@Composable
fun Gallery() {
    LightboxHost {
        // remember keeps one list across recompositions, so every image shares the same photos list.
        val photos = remember {
            emptyList<PhotoItem>() // replace with data source
        }
        LazyColumn {
            // Each image gets the full list and its own item; with this empty list, no rows are
            // composed.
            items(photos) { photo ->
                LightboxImage(photoList = photos, photo = photo)
            }
        }
    }
}
