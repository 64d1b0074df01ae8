// Stand-in for androidx.compose.material's Scaffold (compose-material is not served here; the
// foundation and ui it builds on are): the top bar above, the content below it, told the top bar's
// height as its top padding.
package androidx.compose.material

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.SubcomposeLayout

@Composable
fun Scaffold(
    modifier: Modifier = Modifier,
    topBar: @Composable () -> Unit = {},
    content: @Composable (PaddingValues) -> Unit
) {
    SubcomposeLayout(modifier) { constraints ->
        val loose = constraints.copy(minWidth = 0, minHeight = 0)
        val bars = subcompose("topBar", topBar).map { it.measure(loose) }
        val barHeight = bars.maxOfOrNull { it.height } ?: 0
        val padding = PaddingValues(top = barHeight.toDp())
        val body = subcompose("content") { content(padding) }.map { it.measure(loose) }
        val width = if (constraints.hasBoundedWidth) constraints.maxWidth else (bars + body).maxOfOrNull { it.width } ?: 0
        val height = if (constraints.hasBoundedHeight) constraints.maxHeight else maxOf(barHeight, body.maxOfOrNull { it.height } ?: 0)
        layout(width, height) {
            body.forEach { it.place(0, 0) }
            bars.forEach { it.place(0, 0) }
        }
    }
}
