/*
 * Stores and reads email templates in the default Realm. Saving first strips a fixed set of
 * template ids when FeatureToggle.isFemme is on. It then replaces every stored template with the
 * remaining list in a single transaction. Loading reads all stored templates from a Realm that the
 * caller supplies and keeps open.
 */
package com.zentafen.matchlocal.cache;

import com.zentafen.android.networklib.model.messaging.EmailTemplate;
import com.zentafen.android.networklib.util.FeatureToggle;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Realm cache for templates
 *
 */
public class EmailTemplateCache {

	/**
	 * The caller's list is changed in place by the removal step before anything is written, so the
	 * caller sees the filtered list afterwards.
	 */
	public static void saveEmailTemplates(final List<EmailTemplate> templates) {
		removeExcludedTemplates(templates);

		final Realm realm = Realm.getDefaultInstance();
		realm.beginTransaction();
		// Deleting every stored template first makes the stored set match the new list exactly,
		// instead of keeping templates that are no longer sent.
		realm.delete(EmailTemplate.class);
		realm.copyToRealmOrUpdate(templates);
		realm.commitTransaction();
		realm.close();
	}

	public static List<EmailTemplate> loadEmailTemplates(final Realm realm) {
		final RealmResults<EmailTemplate> templates = realm.where(EmailTemplate.class).findAll();
		// The sublist spans the whole result and is a view over the Realm results, so its items
		// are usable only while the passed Realm stays open.
		return templates.subList(0, templates.size());
	}

	/**
	 * Removes the templates whose ids are excluded.
	 */
	private static void removeExcludedTemplates(final List<EmailTemplate> templates) {
		// When the flag is off the set stays null and the list is left untouched. With the flag
		// on, a list with ids 101, 103 and 110 keeps 101 and 110.
		final Set<Integer> template2bRemove;
		if(FeatureToggle.isFemme()) {
			template2bRemove = new HashSet<>();
			template2bRemove.add(103);
			template2bRemove.add(104);
			template2bRemove.add(105);
			template2bRemove.add(106);
			template2bRemove.add(107);
			template2bRemove.add(108);
			template2bRemove.add(109);
			template2bRemove.add(111);
			template2bRemove.add(112);
		} else {
			template2bRemove = null;
		}

		if(template2bRemove != null) {
			final Iterator<EmailTemplate> iterator = templates.iterator();
			EmailTemplate template;
			while (iterator.hasNext()) {
				template = iterator.next();
				if (template2bRemove.contains(template.getId())) {
					// Removing through the iterator avoids the ConcurrentModificationException
					// that calling the list's remove inside the loop would raise.
					iterator.remove();
				}
			}
		}
	}
}
