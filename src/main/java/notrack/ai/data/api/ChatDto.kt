/*
 * Wraps one chat's id as a string, and holds nothing else.
 */
package notrack.ai.data.api

class ChatDto(val chatId: String)
