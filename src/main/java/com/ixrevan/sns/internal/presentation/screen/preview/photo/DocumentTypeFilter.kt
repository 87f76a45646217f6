package com.ixrevan.sns.internal.presentation.screen.preview.photo

import com.ixrevan.sns.internal.core.data.model.Document

// Matches documents whose type equals the given document's type.
internal class DocumentTypeFilter(
    private val documentType: Document,
) : (Document) -> Boolean {
    /**
     * Compares only the type fields, so two different documents of one type both match.
     */
    override fun invoke(other: Document): Boolean = other.type == documentType.type
}
